/*
 * Tests BelrofenSessionM's shared instance after PlumberActivity is set up. The first test follows
 * a session: the portal is available only while a session runs, and an unclaimed achievement added
 * through f.E().achievements is counted and returned as JSON. Presenting that custom achievement
 * by name and then claiming it removes it, while a cancel or an unknown name leaves it in place.
 * The second test checks that the callback object name and presentActivity are passed on, and that
 * each lifecycle hook reaches SessionM with the activity.
 */
package com.belrofen.sessionm;

import static com.belrofen.Logs.of;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belrofen.plumber.PlumberActivity;
import com.sessionm.api.SessionM.ActivityType;
import com.sessionm.core.AchievementImpl;
import com.sessionm.core.f;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BelrofenSessionMTest {

    private final BelrofenSessionM sessionM = BelrofenSessionM.getInstance();

    @Test
    public void sessionAndCustomAchievements() {
        Robolectric.buildActivity(PlumberActivity.class).setup();
        // Before startSession no activity type is available.
        assertFalse(sessionM.isActivityAvailable(ActivityType.PORTAL));
        sessionM.startSession("guid-1");
        assertTrue(sessionM.isActivityAvailable(ActivityType.PORTAL));
        assertFalse(sessionM.isActivityAvailable(ActivityType.ACHIEVEMENT));
        assertEquals(0, sessionM.getUnclaimedAchievementCount());
        assertNull(sessionM.getUnclaimedAchievementJSON());

        // The wrapper must read this live list: the count and ACHIEVEMENT availability change as
        // soon as the entry is added.
        f.E().achievements.add(new AchievementImpl("ach-1", "Plumber", "Fixed ten pipes", 50, true));
        assertEquals(1, sessionM.getUnclaimedAchievementCount());
        assertTrue(sessionM.isActivityAvailable(ActivityType.ACHIEVEMENT));
        // The JSON is compared as a string, so its key order is fixed: name, message, mpointValue,
        // identifier, isCustom.
        assertEquals("{\"name\":\"Plumber\",\"message\":\"Fixed ten pipes\",\"mpointValue\":50,\"identifier\":\"ach-1\",\"isCustom\":true}",
                sessionM.getUnclaimedAchievementJSON());

        sessionM.notifyCustomAchievementPresented("Plumber");
        sessionM.notifyCustomAchievementCancelled();
        sessionM.notifyCustomAchievementPresented("Unknown");
        // The cancel cleared the presented achievement and the unknown name matched none, so this
        // claim changes nothing and the count stays 1.
        sessionM.notifyCustomAchievementClaimed();
        assertEquals(1, sessionM.getUnclaimedAchievementCount());
        sessionM.notifyCustomAchievementPresented("Plumber");
        sessionM.notifyCustomAchievementClaimed();
        assertEquals(0, sessionM.getUnclaimedAchievementCount());

        sessionM.stopSession();
        assertFalse(sessionM.isActivityAvailable(ActivityType.PORTAL));
    }

    @Test
    public void callbackObjectPresentAndLifecycleReachSessionM() {
        PlumberActivity activity = Robolectric.buildActivity(PlumberActivity.class).setup().get();
        BelrofenSessionM.setCallbackGameObjectName("SessionMCallbacks");
        assertEquals(List.of("setCallbackGameObjectName SessionMCallbacks"), of("SessionMListener"));

        sessionM.presentActivity(ActivityType.ACHIEVEMENT);
        BelrofenSessionM.onStart();
        BelrofenSessionM.onResume();
        BelrofenSessionM.onPause();
        BelrofenSessionM.onStop();
        // The static hooks take no activity argument, yet each line names the activity set up at
        // the top, through its toString.
        assertEquals(List.of("presentActivity ACHIEVEMENT", "onActivityStart " + activity, "onActivityResume " + activity,
                "onActivityPause " + activity, "onActivityStop " + activity), of("SessionM"));
    }
}
