// Stand-in for SessionM's achievement, as the game reads it.
package com.sessionm.api;

public interface AchievementData {

    String getName();

    String getMessage();

    int getMpointValue();

    boolean isCustom();
}
