package com.belrofen.sessionm;

import com.sessionm.api.AchievementActivity;
import com.sessionm.api.AchievementActivityIllegalStateException;
import com.sessionm.api.AchievementData;
import com.sessionm.api.Activity;
import com.sessionm.api.ext.SessionM;
import com.sessionm.core.AchievementImpl;
import com.sessionm.core.f;
import com.sessionm.unity.SessionMListener;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

/**
 * Lazily created singleton wrapping SessionM calls made from Unity.
 */
public class BelrofenSessionM {

	private static BelrofenSessionM _instance = null;
	private final SessionM sessionM = SessionM.getInstance();
	
	/**
	 * synchronized so concurrent first calls cannot create two instances.
	 */
	public static synchronized BelrofenSessionM getInstance() {
		if(_instance  == null){
			_instance = new BelrofenSessionM();
		}
		return _instance;
	}

	/**
	 * Sets the name of the game object that receives SessionM callbacks.
	 * 
	 * @param gameObjectName
	 */
	public static final void setCallbackGameObjectName(String gameObjectName) {
		
	  SessionMListener.getInstance().setCallbackGameObjectName(gameObjectName);
	}
	
	/**
	 * Presents an activity of the given type.
	 */
	public void presentActivity(com.sessionm.api.SessionM.ActivityType type) {
		// An empty argument array is passed for the varargs.
		sessionM.presentActivity(type, new Object[0]);
	}
	
	/**
	 * Starts SessionM with the given GUID.
	 * 
	 * @param GUID
	 */
	public void startSession(String GUID) {
		SessionM.getInstance().startSession(UnityPlayer.currentActivity, GUID);
	}

	/**
	 * Stops the SessionM session.
	 */
	public void stopSession() {
		f.E().stopSession();
	}

	/**
	 * Checks if the given activity type is available.
	 * 
	 * @param activityType
	 * @return True if the activity is available
	 */
	public boolean isActivityAvailable(com.sessionm.api.SessionM.ActivityType activityType) {
		// Any state other than STARTED_ONLINE, including offline start, reports nothing available.
		if(sessionM.getSessionState() != com.sessionm.api.SessionM.State.STARTED_ONLINE){
			return false;
		}
		
		if(activityType == com.sessionm.api.SessionM.ActivityType.ACHIEVEMENT){
			return (sessionM.getUnclaimedAchievement() != null);
		}
		else{
			// Other activity types are available whenever the session is online
			return true;
		}
	}
	
	/**
	 * Gets the number of unclaimed achievements the user has earned.
	 * 
	 * @return The unclaimed achievement count
	 */
	public int getUnclaimedAchievementCount() {
	  return sessionM.getUser().getUnclaimedAchievementCount();
	}
	
	/**
	 * Gets the JSON representation of the unclaimed achievement.
	 * 
	 * @return The unclaimed achievement JSON
	 */
	public String getUnclaimedAchievementJSON() {
		// Returns null, not an empty object, when there is no unclaimed achievement.
		String json = null;
		AchievementData achievementData = sessionM.getUnclaimedAchievement();
		
		if (achievementData != null) {
			json = getJson(achievementData);
		}
		
		return json;
	}
	
	/**
	 * Gets a JSON representation of an AchievementData object
	 * 
	 * @param data
	 * @return json string of data
	 */
	private String getJson(AchievementData data) {
		// putOpt skips null values, so absent fields are left out of the JSON rather than written
		// as null.
		JSONObject json = new JSONObject();
		try {
			json.putOpt("name", data.getName());
			json.putOpt("message", data.getMessage());
			json.putOpt("mpointValue", data.getMpointValue());
			// The cast assumes every AchievementData is an AchievementImpl; a failed cast is
			// swallowed by the catch below, leaving the remaining fields unset.
			json.putOpt("identifier", ((AchievementImpl)data).a());
			json.putOpt("isCustom", data.isCustom());
		} catch (Exception ignored) {}
		
		return json.toString();
	}
	
	/**
	 * Notifies the adapter that the activity with the passed in achievement name has been
	 * presented to the user.
	 * 
	 * @param achievementName
	 */
	public void notifyCustomAchievementPresented(String achievementName) {
		// A null result means the name is unknown and nothing is notified.
		AchievementImpl achievement = f.E().D().l(achievementName);
		if(achievement != null) {
			AchievementActivity achActivity = new AchievementActivity(achievement);
			
			try {
				achActivity.notifyPresented();
			} catch (AchievementActivityIllegalStateException ignore) {}
		}
	}
	
	/**
	 * Notifies the adapter that the current custom achievement presentation was
	 * cancelled.
	 */
	public void notifyCustomAchievementCancelled() {
		Activity activity = sessionM.getCurrentActivity();
		
		// instanceof also guards against a null current activity.
		if (activity instanceof AchievementActivity) {
			AchievementActivity achActivity = (AchievementActivity)activity;
			
			try {
				achActivity.notifyDismissed(AchievementActivity.AchievementDismissType.CANCELLED);
			} catch (AchievementActivityIllegalStateException ignore) {}
		}
	}

	/**
	 * Notifies the adapter that the current custom achievement presentation has
	 * been claimed.
	 */
	public void notifyCustomAchievementClaimed() {
		Activity activity = sessionM.getCurrentActivity();
		
		if (activity instanceof AchievementActivity) {
			AchievementActivity achActivity = (AchievementActivity)activity;
			
			try {
				achActivity.notifyDismissed(AchievementActivity.AchievementDismissType.CLAIMED);
			} catch (AchievementActivityIllegalStateException ignore) {}
		}
	}
	
	/**
	 * These lifecycle forwards always use Unity's current activity, which must be set before they
	 * run.
	 */
	public static void onStart() {
		SessionM.getInstance().onActivityStart(UnityPlayer.currentActivity);
	}
	public static void onResume() {
		SessionM.getInstance().onActivityResume(UnityPlayer.currentActivity);
	}
	public static void onPause() {
		SessionM.getInstance().onActivityPause(UnityPlayer.currentActivity);
	}
	public static void onStop() {
		SessionM.getInstance().onActivityStop(UnityPlayer.currentActivity);
	}
}
