/*
 * Bridges a Unity app to Android local notifications. commitLocalNotifications parses a JSON array
 * of notification records and schedules each one through a lazily created receiver.
 * purgeLocalNotifications cancels one alarm by id. Both methods first ensure the notification
 * channel exists and use a static activity that falls back to Unity's current activity.
 */
package com.belrofen.localnotifications;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocalNotifications 
{
	private LocalNotificationReceiver alarm = null;
	public static Activity getRootActivity()
	{
		// _act is static, so the most recently built instance decides it for every instance. The
		// no-arg constructor resets it to null, which selects UnityPlayer.currentActivity.
		if(_act == null)
			return UnityPlayer.currentActivity;

		return _act;
	}
	private static Activity _act=null;

	public LocalNotifications()
	{
		_act = null;
	}
	
	public LocalNotifications(Activity a)
	{
		_act = a;
	}
	
	public void commitLocalNotifications(String info)
	{
		createNotificationChannel(getRootActivity());
		Log.i("LocalNotifications","Setting notifications with json: " + info);
		
		try
		{
			// Entries that are not objects are skipped, and missing keys default to 0 or an empty
			// string. notifyTime is read as epoch milliseconds. Any exception stops the loop, but
			// alarms already set stay scheduled.
			JSONArray _arr = new JSONArray(info);	
			
			for (int i = 0; i < _arr.length(); i++) 
			{
				JSONObject obj = _arr.optJSONObject(i);
				
				if (obj != null)
				{
					LocalNotificationData data = new LocalNotificationData(obj.optInt("notificationId"), 
																		   obj.optString("title"), 
																		   obj.optString("alertBody"), 
																		   obj.optString("tickerText"), 
																		   obj.optLong("notifyTime"),
																		   getRootActivity());
					
					Log.i("LocalNotifications", "Adding notifications with title: " + data.title + ", body: " + data.text);

					// One receiver instance is reused for every later schedule and cancel.
					if (alarm == null) alarm = new LocalNotificationReceiver();
					Calendar at = Calendar.getInstance();
					at.setTimeInMillis(data.atTime);
					alarm.SetAlarm(getRootActivity(), data.title, data.text, at, data.notificationId);
				}
			}
		}
		catch(Exception ex)
		{
			Log.w("LocalNotifications","Error trying to add notifications using json:\n" + info);
		}	
	}
	
	public void purgeLocalNotifications(int id)
	{
		createNotificationChannel(getRootActivity());
		Log.i("LocalNotifications","Purge");
		
		if (alarm == null) alarm = new LocalNotificationReceiver();
		alarm.CancelAlarm(getRootActivity(), id);
	}

	private static boolean _runChannelOnce = false;
	public static final String CHANNEL_ID = "belrofen_channel";

	protected static void createNotificationChannel(Context context)
	{
		// The flag is set before the API check, so on older systems later calls also return at
		// once. It resets only when the process restarts.
		if(_runChannelOnce == false)
		{
			_runChannelOnce = true;
		}
		else
		{
			return;
		}
		// Create the NotificationChannel, but only on API 26+ because
		// the NotificationChannel class is new and not in the support library
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "BelrofenChannel", NotificationManager.IMPORTANCE_DEFAULT);
			String description = "BelrofenDefaultChannel";

			channel.setDescription(description);

			// The caller's Context: the root activity, or the receiver's Context on the boot
			// broadcast, when no activity may be alive.
			NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
			notificationManager.createNotificationChannel(channel);
		}
	}
}
