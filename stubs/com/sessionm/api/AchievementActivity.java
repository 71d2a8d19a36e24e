// Stand-in for SessionM's achievement activity that the game presents itself: presented, it is
// the current activity; dismissed as CLAIMED, its achievement is claimed.
package com.sessionm.api;

import android.util.Log;

import com.sessionm.core.f;

public class AchievementActivity extends Activity {

    public enum AchievementDismissType { CLAIMED, CANCELLED }

    private final AchievementData achievement;

    public AchievementActivity(AchievementData achievement) {
        this.achievement = achievement;
    }

    public void notifyPresented() throws AchievementActivityIllegalStateException {
        if (f.E().currentActivity != null) {
            throw new AchievementActivityIllegalStateException("another activity is presented");
        }
        f.E().currentActivity = this;
        Log.i("SessionM", "presented " + achievement.getName());
    }

    public void notifyDismissed(AchievementDismissType type) throws AchievementActivityIllegalStateException {
        if (f.E().currentActivity != this) {
            throw new AchievementActivityIllegalStateException("not presented");
        }
        f.E().currentActivity = null;
        if (type == AchievementDismissType.CLAIMED) {
            f.E().achievements.remove(achievement);
        }
        Log.i("SessionM", "dismissed " + achievement.getName() + " " + type);
    }
}
