/*
 * Schedules local notifications as AlarmManager broadcasts and posts them when they fire. SetAlarm
 * packs title, message and id into an intent aimed at this receiver, with the class name as its
 * action, and sets a one-shot RTC alarm. CancelAlarm rebuilds an intent with the same action and
 * request code to find that alarm. When the alarm fires, onReceive reads the extras back and posts
 * a notification on the shared channel under the same id. A boot broadcast only recreates the
 * channel and returns.
 */
package com.belrofen.localnotifications;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.util.Calendar;

public class LocalNotificationReceiver extends BroadcastReceiver
{

	public LocalNotificationReceiver() {}

	/**
	 * These are instance fields, but SetAlarm and onReceive may run on different instances; the
	 * keys still agree because every instance holds the same literals.
	 */
	public String EXTRA_TITLE = "extraTitle";
	public String EXTRA_MESSAGE = "extraMessage";
	public String EXTRA_ID = "extraId";

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// The comparison ignores case, and any other action is handled as a fired alarm.
		if(intent.getAction().toLowerCase().equals(Intent.ACTION_BOOT_COMPLETED.toLowerCase()))
		{
			LocalNotifications.createNotificationChannel(context);
			return;
		}

		PowerManager pw = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		// The partial wake lock keeps the CPU running while the extras are read and the
		// notification is posted, and is released right after.
		PowerManager.WakeLock wakeLock = pw.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Belrofen:LocalNotificationReceiver");
		wakeLock.acquire();

		// Always displays a notification, whether or not the app is running
		{
			Bundle extras = intent.getExtras();
			String title = extras.getString(EXTRA_TITLE);
			String msg = extras.getString(EXTRA_MESSAGE);
			// An intent without the id extra posts under id 0.
			int id  = extras.getInt(EXTRA_ID,0);
			Log.i("LocalNotificationRec","getTitle:"+title+", getMsg:"+msg);
			notify(context, title, msg, id);
		}
		wakeLock.release();
	}

	public void SetAlarm(Activity sender, String title, String msg, Calendar at, int id)
	{
		// Clears an earlier alarm for the same id so that only the newest schedule fires.
		CancelAlarm(sender,id);
		Context context = sender.getApplicationContext();

		AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

		Intent i = new Intent(context,LocalNotificationReceiver.class);
		i.putExtra(EXTRA_TITLE,title);
		i.putExtra(EXTRA_MESSAGE,msg);
		i.putExtra(EXTRA_ID,id);
		i.setAction(this.getClass().getName());

		// FLAG_UPDATE_CURRENT puts these extras into the PendingIntent that CancelAlarm may have
		// made for this id, which would otherwise keep none.
		int flags = PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;

		// The notification id doubles as the request code so each alarm can be cancelled on its own
		PendingIntent pi = PendingIntent.getBroadcast(context,id,i,flags);

		long milliseconds = at.getTimeInMillis();

		Log.i("LocalNotificationRec","set alarm:");

		// RTC uses wall-clock time but does not wake the device, so an alarm due during sleep is
		// delivered at the next wake.
		am.set(AlarmManager.RTC,milliseconds,pi);
	}

	public void CancelAlarm(Activity app, int id)
	{
		Log.i("LocalNotificationRec","cancelled alarm");
		Context context = app.getApplicationContext();

		int flags = PendingIntent.FLAG_MUTABLE;

		// The action must match the one used in SetAlarm for the pending intent to be found
		Intent intent = new Intent(context,LocalNotificationReceiver.class);
		intent.setAction(this.getClass().getName());
		// Extras take no part in PendingIntent matching, so this finds the alarm for the id
		// whatever title and message it carried.
		PendingIntent pi = PendingIntent.getBroadcast(context, id, intent, flags);

		if(pi != null)
		{
			AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
			am.cancel(pi);
		}
	}

	protected static void notify(Context context,String subject, String text, int idx)
	{
		// The icon is looked up by resource name, which lets the host app supply it. If neither
		// name exists, resID stays 0.
		int resID = context.getResources().getIdentifier("notification_icon","drawable",context.getPackageName());
		if (resID == 0) resID = context.getResources().getIdentifier("default_notification_icon","drawable",context.getPackageName());

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context,LocalNotifications.CHANNEL_ID)
				.setSmallIcon(resID)
				.setContentTitle(subject)
				.setContentText(text)
				.setPriority(NotificationCompat.PRIORITY_DEFAULT);

		NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

		// Posting again with the same idx replaces the notification already shown under that id.
		notificationManager.notify(idx,mBuilder.build());
	}

}
