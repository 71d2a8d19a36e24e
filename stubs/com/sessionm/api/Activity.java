// Stand-in for SessionM's presentable activity.
package com.sessionm.api;

public class Activity {
}
