/*
 * Schedules the first reminder: an RTC_WAKEUP alarm that broadcasts to AlarmReceiver with a days
 * extra of 0, one calendar day from now, after which the service stops itself. It keeps no state
 * of its own.
 */
package com.norlerio.snowUtils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.format.Time;

/**
 * Started when the player leaves through the exit ad: schedules the first reminder one day on,
 * then stops.
 */
public class pushService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Intent alarm = new Intent(this, AlarmReceiver.class);
		// Days 0 marks the first reminder in the chain that AlarmReceiver continues.
		alarm.putExtra("com.sportsgame.minigolfcenter.days", 0);

		Time nowTime = new Time();
		nowTime.setToNow();
		// Adding a day can overflow the month, for example the 31st becomes the 32nd, and toMillis
		// normalizes that into the next month. At 10:00 UTC on one day this gives 10:00 the next
		// day.
		nowTime.monthDay += 1;
		long nAlarTime = nowTime.toMillis(true);

		// FLAG_UPDATE_CURRENT puts this intent's extras into any matching PendingIntent that
		// already exists, so the alarm carries days 0 again.
		PendingIntent pi = PendingIntent.getBroadcast(this, 0, alarm,
				PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// Cancelling first leaves only one pending reminder for this PendingIntent.
		am.cancel(pi);
		am.set(AlarmManager.RTC_WAKEUP, nAlarTime, pi);
		stopSelf();
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
