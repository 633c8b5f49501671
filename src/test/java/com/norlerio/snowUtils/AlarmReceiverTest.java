/*
 * Tests the reminder chain with Robolectric. Leaving through the exit ad starts pushService, which
 * sets the first alarm, and each alarm that AlarmReceiver handles either posts a notification and
 * schedules the next one or moves itself to eight o'clock. The expected trigger times are whole
 * hours counted from the epoch, and the simulated clock is moved forward to choose the hour of
 * day.
 */
package com.norlerio.snowUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.sportsgame.minigolfcenter.R;
import com.sportsgame.stgm.SDK;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
	/**
	 * This is the extra key pushService writes. The receiver reads it to pick the message and the
	 * next delay.
	 */
	private static final String DAYS = "com.sportsgame.minigolfcenter.days";
	private static final long HOUR = 3600 * 1000L;
	private Application app;
	private ShadowAlarmManager alarms;
	private ShadowNotificationManager notifications;

	@Before
	public void setUp() {
		// Time computes calendar days and hours in the default zone, so UTC makes the expected
		// hours from the epoch the same as hours of the day.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		app = RuntimeEnvironment.getApplication();
		alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	private void deliver(Intent alarm) {
		app.sendBroadcast(alarm);
		// The broadcast is only dispatched when the main looper runs, so idling runs the receiver
		// before any assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	// The one pending alarm: its time, and the days extra that it will deliver.
	private void assertAlarm(long hours, int days) {
		// Exactly one pending alarm means rescheduling replaces the previous alarm rather than
		// adding another.
		assertEquals(1, alarms.getScheduledAlarms().size());
		ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(hours * HOUR, alarm.getTriggerAtMs());
		// The default of -1 separates a missing extra from days 0.
		assertEquals(days, shadowOf(alarm.operation).getSavedIntent().getIntExtra(DAYS, -1));
	}

	private void assertNotified(int message) {
		Notification notification = notifications.getNotification(1000);
		assertEquals(app.getString(R.string.app_name),
				notification.extras.getCharSequence(Notification.EXTRA_TITLE));
		assertEquals(app.getString(message),
				notification.extras.getCharSequence(Notification.EXTRA_TEXT));
		// Auto-cancel is the only flag expected on the notification.
		assertEquals(Notification.FLAG_AUTO_CANCEL, notification.flags);
		assertEquals(AppActivity.class.getName(), shadowOf(notification.contentIntent)
				.getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void leavingThroughTheExitAdSchedulesTheFirstReminder() {
		// The clock now reads 10:00 on day one, so the first alarm is expected one day later, at
		// 34 hours.
		ShadowSystemClock.advanceBy(Duration.ofHours(10));
		Robolectric.setupActivity(AppActivity.class).onExitAd();
		SDK.exitListener.onExitEvent();
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));

		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(pushService.class.getName(), started.getComponent().getClassName());
		ServiceController<pushService> service = Robolectric.buildService(pushService.class, started);
		service.create().startCommand(0, 1);
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
		assertAlarm(34, 0);

		ShadowSystemClock.advanceBy(Duration.ofHours(24));
		// The saved intent of the scheduled alarm is delivered as the alarm would fire, at 34
		// hours. The next alarm is expected 24 hours later with days 1.
		deliver(shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent());
		assertNotified(R.string.app_message1);
		assertAlarm(34 + 24, 1);
	}

	@Test
	public void alarmInHoursNotifiesAndSchedulesTheNext() {
		// At 22:00 the hour still counts as within notification hours.
		ShadowSystemClock.advanceBy(Duration.ofHours(22));
		deliver(new Intent(app, AlarmReceiver.class).putExtra(DAYS, 3));
		assertNotified(R.string.app_message4);
		// Days 3 shows message 4 and waits seven days: 22 + 168 = 190 hours, with days 4.
		assertAlarm(22 + 7 * 24, 4);

		// The clock has not moved, so the next alarm is again due at 190 hours, now with days 5.
		deliver(new Intent(app, AlarmReceiver.class).putExtra(DAYS, 4));
		assertNotified(R.string.app_message5);
		assertAlarm(22 + 7 * 24, 5);
	}

	@Test
	public void alarmOutsideHoursMovesToEightOClock() {
		// 23:00 is outside notification hours, so nothing is posted. The alarm keeps days 2 and
		// moves to 08:00 the next morning, at 23 + 9 = 32 hours.
		ShadowSystemClock.advanceBy(Duration.ofHours(23));
		deliver(new Intent(app, AlarmReceiver.class).putExtra(DAYS, 2));
		assertEquals(0, notifications.size());
		assertAlarm(23 + 9, 2);

		// 23 + 29 = 52 hours is 04:00 on day three, which is before eight o'clock, so the alarm
		// moves to 08:00 on the same day, at 56 hours.
		ShadowSystemClock.advanceBy(Duration.ofHours(29));
		deliver(new Intent(app, AlarmReceiver.class).putExtra(DAYS, 2));
		assertEquals(0, notifications.size());
		assertAlarm(2 * 24 + 8, 2);
	}
}
