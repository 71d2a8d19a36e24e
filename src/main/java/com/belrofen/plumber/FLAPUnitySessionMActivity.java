/*
 * Sets up the Unity host activity. onCreate runs init, which sets the SAX driver, stores the root
 * activity and starts GCM registration with the notification icon, and then reports activation.
 * Lifecycle and window focus callbacks keep FLAPAnalytics activation in step with what the user
 * sees. Back key presses reach Unity as messages sent to the FLIPCallbacks object.
 */
package com.belrofen.plumber;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.belrofen.flap.FLAPAnalytics;
import com.belrofen.flap.notify.FLAPNotificationsManager;
import com.belrofen.flap.swipe.FLAPSwipeManager;
import com.belrofen.flap.unity.FlapUnityConstants;
import com.belrofen.flap.util.FLAPLog;
import com.belrofen.flap.util.FLAPUtil;
import com.belrofen.gcm.GCMUtil;
import com.google.android.gcm.GCMRegistrar;
import com.sessionm.unity.BaseActivity;
import com.unity3d.player.UnityPlayer;

/**
 * SessionM base activity that also registers for GCM, reports activation to FLAPAnalytics
 * and forwards hardware back button events to the FLIPCallbacks game object.
 */
public class FLAPUnitySessionMActivity extends BaseActivity implements FlapUnityConstants {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        // Passes false here, while onPostCreate and a regained window focus pass true.
        // onPostCreate also hands this activity to the swipe manager first.
        FLAPAnalytics.getInstance().appHandleActivate(false);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        FLAPSwipeManager.getInstance().resetActivity(this);
        FLAPAnalytics.getInstance().appHandleActivate(true);
    }

    private void init() {
        // Use the xmlpull SAX2 driver for SAX parsing
        System.setProperty("org.xml.sax.driver", "org.xmlpull.v1.sax2.Driver");

        // This is set before the resource lookup below, which asks FLAPUtil for the package name.
        FLAPUtil.setRootActivity(this);

        final Resources res = getResources();

        // getIdentifier returns 0 when the package has no drawable named notification_icon. After
        // the warning, that 0 is still passed to GCMUtil.Register.
        int icon = res.getIdentifier("notification_icon", "drawable", FLAPUtil.getPackageName());
        if (icon == 0) {
            FLAPLog.warn(FLAPNotificationsManager.class, "Missing resource 'drawable.notification_icon' check you have one in Assets/Plugins/Android/res");
        }

        // Registration runs on every onCreate, so a recreated activity registers again.
        GCMUtil.Register(this, icon);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GCMRegistrar.onDestroy(this.getApplicationContext());
        // onPause always runs before onDestroy, so a normal close reports deactivation to
        // FLAPAnalytics twice.
        FLAPAnalytics.getInstance().appHandleDeactivate();
    }

    @Override
    protected void onPause() {
        super.onPause();
        FLAPAnalytics.getInstance().appHandleDeactivate();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Focus changes toggle activation as well. A dialog or the notification shade covering the
        // window counts as deactivation even when onPause is not called.
        if (hasFocus) {
            FLAPAnalytics.getInstance().appHandleActivate(true);
        }else {
            FLAPAnalytics.getInstance().appHandleDeactivate();
        }
    }

    @Override
    public void onBackPressed() {
        Log.d(this.getClass().getSimpleName(), "Activity's BACK PRESSED");
        // "false" marks the release path, while onKeyDown sends "true" on the first key press.
        UnityPlayer.UnitySendMessage("FLIPCallbacks", "_HwBackButton", Boolean.FALSE.toString());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a back press is forwarded, because auto-repeat events have a
        // repeat count above 0. super still receives every key, and for back it leads to
        // onBackPressed when the key is released.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            UnityPlayer.UnitySendMessage("FLIPCallbacks", "_HwBackButton", Boolean.TRUE.toString());
        }
        return super.onKeyDown(keyCode, event);

    }
}
