/*
 * Posts a reminder notification and schedules the next one, with each alarm sent back to this same
 * receiver. When it fires between 08:00 and 22:59, it shows a notification whose text depends on a
 * "days" counter extra. It then re-arms the alarm 1, 3, 5 or 7 days later and increments the
 * counter. At other hours it only moves the alarm to the next 08:00-hour slot. The received intent
 * becomes the alarm's PendingIntent, so the counter travels from one alarm to the next.
 */
package com.norlerio.snowUtils;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.format.Time;
import android.util.Log;

import com.sportsgame.minigolfcenter.R;

import org.cocos2dx.cpp.AppActivity;

public class AlarmReceiver extends BroadcastReceiver {

	private Context mCtx;
	@Override
	public void onReceive(final Context context, Intent intent) {
		mCtx = context;
		Time nowTime = new Time();
		nowTime.setToNow();
		// Hours 8 through 22 count as daytime; a 23:xx or 0:00–7:59 firing shows nothing and is
		// only rescheduled, keeping the counter unchanged.
		if (nowTime.hour < 23 && nowTime.hour >= 8) {

			nativePush(context, intent);
			setNextAlarm(context, intent);

		} else {
			Log.e("onReceive", "reset");
			resetAlarm(context, intent);
		}

	}

	private void nativePush(Context ctx, Intent intent) {
		NotificationManager mNotificationManager = (NotificationManager) ctx
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// Because notify reuses id 1000, each reminder replaces the previous one instead of
		// stacking.
		mNotificationManager.cancel(1000);
		int notificationIcon = R.drawable.pushicon;
		CharSequence notificationTitle = ctx.getString(R.string.app_name);
		CharSequence notificationMessage = "";
		// Counter values 0 to 3 pick messages 1 to 4; anything else, such as 4 on the fifth alarm,
		// gives message 5.
		int nIndex = intent.getIntExtra("com.sportsgame.minigolfcenter.days",
				0);
		if (nIndex == 0)
			notificationMessage = ctx.getString(R.string.app_message1);
		else if (nIndex == 1)
			notificationMessage = ctx.getString(R.string.app_message2);
		else if (nIndex == 2)
			notificationMessage = ctx.getString(R.string.app_message3);
		else if (nIndex == 3)
			notificationMessage = ctx.getString(R.string.app_message4);
		else
			notificationMessage = ctx.getString(R.string.app_message5);

		long when = System.currentTimeMillis();
		Notification notification = new Notification(notificationIcon,
				notificationTitle, when);

		notification.flags = Notification.FLAG_AUTO_CANCEL;

		Intent mainIntent = new Intent(ctx, AppActivity.class);
		mainIntent.setAction(Intent.ACTION_MAIN);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		PendingIntent contentIntent = PendingIntent.getActivity(ctx, 0,
				mainIntent, 0);
		notification.extras.putCharSequence(Notification.EXTRA_TITLE, notificationTitle);
		notification.extras.putCharSequence(Notification.EXTRA_TEXT, notificationMessage);
		notification.contentIntent = contentIntent;
		mNotificationManager.notify(/* id */1000, notification);
	}

	private void resetAlarm(Context ctx, Intent intent) {

		Time nowTime = new Time();
		nowTime.setToNow();
		// Minutes and seconds are kept from now, so a 07:40 firing is rescheduled for 08:40 the
		// same day.
		if (nowTime.hour < 8) {
			nowTime.hour = 8;
		} else {
			// Reached from 23:00 to 23:59 only. toMillis carries hour overflow into the next
			// day, so 23:00 plus 9 gives 08:00 tomorrow.
			nowTime.hour += 9;
		}
		long nAlarTime = nowTime.toMillis(true);
		PendingIntent pi = PendingIntent.getBroadcast(ctx, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) ctx
				.getSystemService(Context.ALARM_SERVICE);
		am.cancel(pi);
		am.set(AlarmManager.RTC_WAKEUP, nAlarTime, pi);

	}

	private void setNextAlarm(Context ctx, Intent intent) {

		// The counter is clamped to 3 only for this lookup, so counter 0 waits 1 day, 2 waits 5,
		// and 9 waits 7; the time of day is kept.
		int[] days = { 1, 3, 5, 7 };
		int nDays = intent
				.getIntExtra("com.sportsgame.minigolfcenter.days", 0);
		if (nDays > 3)
			nDays = 3;

		Time nowTime = new Time();
		nowTime.setToNow();
		// toMillis normalizes an overflowing day of month, so the 30th plus 5 lands early in the
		// next month.
		nowTime.monthDay += days[nDays];
		long nAlarTime = nowTime.toMillis(true);

		// The stored counter increments without the clamp, so the message index keeps rising past
		// 3.
		intent.putExtra("com.sportsgame.minigolfcenter.days",
				intent.getIntExtra("com.sportsgame.minigolfcenter.days", 0) + 1);

		PendingIntent pi = PendingIntent.getBroadcast(ctx, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) ctx
				.getSystemService(Context.ALARM_SERVICE);
		am.cancel(pi);
		am.set(AlarmManager.RTC_WAKEUP, nAlarTime, pi);

	}

	private SharedPreferences getSharedPreferences(String string, int modePrivate) {
		return null;
	}

}
