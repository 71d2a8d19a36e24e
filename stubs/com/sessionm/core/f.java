// Stand-in for SessionM's core: the session's state, and the achievements that the service's side
// has earned for the user and that are not claimed yet.
package com.sessionm.core;

import android.util.Log;

import com.sessionm.api.Activity;
import com.sessionm.api.SessionM;

import java.util.ArrayList;
import java.util.List;

public class f {

    private static final f instance = new f();

    public SessionM.State state = SessionM.State.STOPPED;

    public final List<AchievementImpl> achievements = new ArrayList<AchievementImpl>();

    public Activity currentActivity;

    public static f E() {
        return instance;
    }

    public void stopSession() {
        state = SessionM.State.STOPPED;
        Log.i("SessionM", "stopSession");
    }

    /**
     * The achievements' side of the core.
     */
    public f D() {
        return this;
    }

    /**
     * The earned achievement of that name, or null.
     */
    public AchievementImpl l(String name) {
        for (AchievementImpl achievement : achievements) {
            if (achievement.getName().equals(name)) {
                return achievement;
            }
        }
        return null;
    }
}
