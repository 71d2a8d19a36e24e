// Stand-in for SessionM's user: counts the achievements that are earned and not claimed.
package com.sessionm.api;

import com.sessionm.core.f;

public class User {

    public int getUnclaimedAchievementCount() {
        return f.E().achievements.size();
    }
}
