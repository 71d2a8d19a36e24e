/*
 * Tests PlumberActivity started through its package's launcher intent. Each check reads Log output
 * or a shadow to see what a lifecycle step or a Unity-facing method handed on. Startup must set
 * the Unity current activity and the root activity, register for push once and start one analytics
 * session. Focus changes and pause must end and restart sessions, and destroy must release the
 * push registration. Other tests cover the back key, offer-wall and SponsorPay calls posted to the
 * main looper, the polled coin request and the unique-id fallback.
 */
package com.belrofen.plumber;

import static com.belrofen.Logs.of;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.belrofen.flap.FLAPAnalytics;
import com.belrofen.flap.util.FLAPUtil;
import com.sponsorpay.sdk.android.publisher.SponsorPayPublisher;
import com.unity3d.player.UnityPlayer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PlumberActivityTest {

    /**
     * Launches the app as Android does: through the launcher intent of its package.
     */
    static ActivityController<PlumberActivity> launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The test fails early if the manifest's launcher activity is not PlumberActivity, so
        // every test here starts from the real entry point.
        assertEquals(PlumberActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and visible, so the activity is fully up
        // when the controller is returned.
        return Robolectric.buildActivity(PlumberActivity.class, intent).setup();
    }

    @Test
    public void startActivatesAndDeactivatesAnalyticsAndReleasesGcmOnDestroy() {
        FLAPAnalytics.getInstance().appHandleDeactivate(); // no session left by an earlier test
        // FLAPAnalytics is a process-wide singleton whose active flag outlives earlier tests, and
        // clearing the log keeps only this launch's lines.
        ShadowLog.clear();
        ActivityController<PlumberActivity> controller = launch();

        assertSame(controller.get(), UnityPlayer.currentActivity);
        assertEquals("com.belrofen.PlumberCrack", FLAPUtil.getPackageName());
        assertEquals(List.of(), of("FLAPNotificationsManager"));
        assertEquals(List.of("register com.belrofen.PlumberCrack"), of("GCMRegistrar"));
        // A single line is expected; any later activate call during startup logs nothing, because
        // appHandleActivate logs only when the flag changes from inactive to active.
        assertEquals(List.of("session started (final: false)"), of("FLAPAnalytics"));

        controller.windowFocusChanged(false).windowFocusChanged(true).pause();
        // FLAPAnalytics logs only when its flag changes, so these four lines prove that losing
        // focus, regaining it and pausing alternate end, start with final true, and end.
        assertEquals(List.of("session started (final: false)", "session ended",
                "session started (final: true)", "session ended"), of("FLAPAnalytics"));

        controller.stop().destroy();
        // Index 1 follows the register line at index 0, so destroy must release the registration
        // made at startup.
        assertEquals("onDestroy released com.belrofen.PlumberCrack", of("GCMRegistrar").get(1));
    }

    @Test
    public void backKeySendsTrueOnFirstPressAndFalseOnBackPressed() {
        PlumberActivity activity = launch().get();
        ShadowLog.clear();
        KeyEvent press = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, press);
        // A repeat of the held key (repeat count 1) must not send again, so only one true is
        // logged.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent.changeTimeRepeat(press, SystemClock.uptimeMillis(), 1));
        assertEquals(List.of("FLIPCallbacks._HwBackButton(true)"), of("Unity"));

        activity.onBackPressed();
        // onBackPressed must send false to Unity and must not finish the activity.
        assertEquals("FLIPCallbacks._HwBackButton(false)", of("Unity").get(1));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void sponsorPayCallsReachSponsorPayOnTheMainThread() {
        PlumberActivity activity = launch().get();
        activity.launchSPOfferWall("user-7");
        ShadowActivity.IntentForResult offerWall = shadowOf(activity).getNextStartedActivityForResult();
        // The offer wall is started for a result, with request code 0xff and the user id passed as
        // an extra.
        assertEquals(0xff, offerWall.requestCode);
        assertEquals("user-7", offerWall.intent.getStringExtra(SponsorPayPublisher.EXTRA_USERID));

        ShadowLog.clear();
        activity.launchSPInterstitial("user-7");
        activity.sendSPCallbackNow();
        activity.sendSPCallbackWithDelay(15);
        // None of the three calls has reached SponsorPay yet; each was only posted, and each runs
        // when the main looper idles.
        assertEquals(List.of(), of("SponsorPayPublisher"));
        shadowOf(Looper.getMainLooper()).idle();
        // The interstitial request gives a no-ad line, and each callback call logs once, the
        // delayed one with its 15 minutes.
        assertEquals(List.of("loadShowInterstitial user-7: no ad"), of("SponsorPayPublisher"));
        assertEquals(List.of("callback for " + PlumberActivity.SP_APP_ID,
                "callback for " + PlumberActivity.SP_APP_ID + " in 15 min"), of("SponsorPayAdvertiser"));
    }

    @Test
    public void requestNewCoinsIsPolledAfterTheAnswer() {
        PlumberActivity activity = launch().get();
        activity.requestNewCoins("user-7", "secret");
        // The coin request answers asynchronously: the response flag is false right after the call
        // and true only after the main looper runs.
        assertFalse(activity.didReceiveVCSResponse());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.didReceiveVCSResponse());
        assertFalse(activity.didLastVCSRequestFail());
        assertEquals(0.0, activity.getLastReceivedDeltaOfCoins(), 0);
        assertEquals("", activity.getLastReceivedTransactionId());

        activity.requestNewCoins("user-7", "");
        // Each new request sets the flag back to false; with an empty token the request fails,
        // while the delta stays 0 and the transaction id stays empty.
        assertFalse(activity.didReceiveVCSResponse());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.didReceiveVCSResponse());
        assertTrue(activity.didLastVCSRequestFail());
        assertEquals(0.0, activity.getLastReceivedDeltaOfCoins(), 0);
        assertEquals("", activity.getLastReceivedTransactionId());
    }

    @Test
    public void uniqueIdIsTheDeviceIdElseAndroidId() {
        PlumberActivity activity = launch().get();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "android-9");
        shadowOf(activity.getSystemService(TelephonyManager.class)).setDeviceId("device-3");
        assertEquals("device-3", activity.getSPUniqueID());

        shadowOf(activity.getSystemService(TelephonyManager.class)).setDeviceId(null);
        // getSPUniqueID prefers the telephony device id and falls back to the ANDROID_ID secure
        // setting when the device id is null.
        assertEquals("android-9", activity.getSPUniqueID());
    }
}
