package com.belrofen.localnotifications;

import android.app.Activity;

/**
 * One notification read from the Unity side's JSON, with the activity that schedules it.
 */
public class LocalNotificationData
{
	public final int notificationId;
	public final String title;
	public final String text;
	public final String tickerText;
	public final long atTime;
	public final Activity activity;

	/**
	 * Nothing is checked here, so null strings and any time are kept exactly as given, and the
	 * activity is held as long as this object is.
	 */
	public LocalNotificationData(int notificationId, String title, String text, String tickerText, long atTime, Activity activity)
	{
		this.notificationId = notificationId;
		this.title = title;
		this.text = text;
		this.tickerText = tickerText;
		this.atTime = atTime;
		this.activity = activity;
	}
}
