// Stand-in for SessionM's SDK: an in-process session with no server; it earns no achievement by
// itself, and the session's state lives in com.sessionm.core.f.
package com.sessionm.api;

import android.util.Log;

import com.sessionm.core.f;

public class SessionM {

    public enum ActivityType { ACHIEVEMENT, PORTAL }

    public enum State { STOPPED, STARTED_ONLINE }

    public void startSession(android.app.Activity activity, String appId) {
        f.E().state = State.STARTED_ONLINE;
        Log.i("SessionM", "startSession " + appId);
    }

    public State getSessionState() {
        return f.E().state;
    }

    /**
     * The first earned achievement that is not claimed yet, or null.
     */
    public AchievementData getUnclaimedAchievement() {
        return f.E().achievements.isEmpty() ? null : f.E().achievements.get(0);
    }

    public User getUser() {
        return new User();
    }

    public Activity getCurrentActivity() {
        return f.E().currentActivity;
    }

    /**
     * Presents nothing: there is no SessionM screen here.
     */
    public void presentActivity(ActivityType type, Object... args) {
        Log.i("SessionM", "presentActivity " + type);
    }

    public void onActivityStart(android.app.Activity activity) {
        Log.i("SessionM", "onActivityStart " + activity);
    }

    public void onActivityResume(android.app.Activity activity) {
        Log.i("SessionM", "onActivityResume " + activity);
    }

    public void onActivityPause(android.app.Activity activity) {
        Log.i("SessionM", "onActivityPause " + activity);
    }

    public void onActivityStop(android.app.Activity activity) {
        Log.i("SessionM", "onActivityStop " + activity);
    }
}
