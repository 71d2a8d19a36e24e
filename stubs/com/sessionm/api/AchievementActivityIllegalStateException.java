// Stand-in for SessionM's error for an achievement activity notified out of order.
package com.sessionm.api;

public class AchievementActivityIllegalStateException extends Exception {

    public AchievementActivityIllegalStateException(String message) {
        super(message);
    }
}
