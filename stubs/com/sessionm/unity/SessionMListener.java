// Stand-in for SessionM's Unity listener: keeps the game object that callbacks would go to.
package com.sessionm.unity;

import android.util.Log;

public class SessionMListener {

    private static final SessionMListener instance = new SessionMListener();

    private String callbackGameObjectName;

    public static SessionMListener getInstance() {
        return instance;
    }

    public void setCallbackGameObjectName(String name) {
        callbackGameObjectName = name;
        Log.i("SessionMListener", "setCallbackGameObjectName " + name);
    }
}
