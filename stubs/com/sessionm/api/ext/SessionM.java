// Stand-in for SessionM's SDK entry point: the one SessionM of the app.
package com.sessionm.api.ext;

public class SessionM extends com.sessionm.api.SessionM {

    private static final SessionM instance = new SessionM();

    public static SessionM getInstance() {
        return instance;
    }
}
