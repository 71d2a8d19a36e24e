/*
 * Tests LocalNotifications under Robolectric. Committing a JSON array must set one RTC alarm per
 * notification object, with the notification id as the PendingIntent request code, and purging an
 * id must cancel only that alarm. Firing an alarm means sending its PendingIntent and idling the
 * main looper; this must post the notification with its title, body, icon and channel. Committing
 * an id that is already in use must replace both its alarm and its posted notification. A boot
 * broadcast must create the channel even when no Unity activity exists, and each test first resets
 * the once-per-process channel flag.
 */
package com.belrofen.localnotifications;

import static com.belrofen.Logs.of;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.belrofen.PlumberCrack.R;
import com.belrofen.plumber.PlumberActivity;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.List;
import java.util.TreeMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class LocalNotificationsTest {

    /**
     * Only the difference between the two values matters: each is compared with an alarm's trigger
     * time, so they must differ for the tests to tell the alarms apart.
     */
    private static final long T1 = 1900000000000L;
    private static final long T2 = 1900000600000L;

    private Application app;
    private NotificationManager notifications;

    @Before
    public void newProcess() throws Exception {
        // The channel is made once a process; each test stands for a new one.
        Field once = LocalNotifications.class.getDeclaredField("_runChannelOnce");
        once.setAccessible(true);
        // The flag is reset before the test body runs, so the first LocalNotifications call in
        // each test finds it false.
        once.set(null, false);
        app = RuntimeEnvironment.getApplication();
        notifications = app.getSystemService(NotificationManager.class);
    }

    /**
     * The JSON is built by plain concatenation, so title and body are not escaped and must contain
     * no quotes or backslashes; entry(3, "Pipes", "Come back", T1) gives
     * {"notificationId":3,"title":"Pipes","alertBody":"Come back","notifyTime":1900000000000}.
     */
    private static String entry(int id, String title, String body, long at) {
        return "{\"notificationId\":" + id + ",\"title\":\"" + title + "\",\"alertBody\":\"" + body + "\",\"notifyTime\":" + at + "}";
    }

    /** The scheduled alarms' times by notification id. */
    private TreeMap<Integer, Long> alarms() {
        TreeMap<Integer, Long> byId = new TreeMap<Integer, Long>();
        for (ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            // Every alarm must use RTC, which is wall-clock time with no wakeup, so notifyTime can
            // be compared directly with getTriggerAtMs.
            assertEquals(AlarmManager.RTC, alarm.getType());
            // The map is keyed by request code, which the test expects to equal the notification
            // id; two alarms with the same id would collapse into one entry.
            byId.put(shadowOf(alarm.operation).getRequestCode(), alarm.getTriggerAtMs());
        }
        return byId;
    }

    private void fireAlarm() throws Exception {
        // Only the earliest alarm is sent, and idling the main looper then runs what its
        // PendingIntent started before the assertions check the result.
        shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void commitSchedulesOneAlarmPerObjectAndPurgeCancelsOne() {
        Robolectric.buildActivity(PlumberActivity.class).setup();
        LocalNotifications local = new LocalNotifications();
        // The bare 5 is not an object; the expected map holds only ids 3 and 4, so the 5 must be
        // skipped and the entry after it still scheduled.
        local.commitLocalNotifications("[" + entry(3, "Pipes", "Come back", T1) + ", 5, " + entry(4, "Leak", "Fix it", T2) + "]");
        assertNotNull(notifications.getNotificationChannel(LocalNotifications.CHANNEL_ID));
        TreeMap<Integer, Long> expected = new TreeMap<Integer, Long>();
        expected.put(3, T1);
        expected.put(4, T2);
        assertEquals(expected, alarms());

        // Unparseable input must keep both alarms and log exactly one message starting with "Error
        // trying" under the LocalNotifications tag.
        local.commitLocalNotifications("not json");
        assertEquals(2, alarms().size());
        assertEquals(1, of("LocalNotifications").stream().filter(m -> m.startsWith("Error trying")).count());

        local.purgeLocalNotifications(3);
        expected.remove(3);
        assertEquals(expected, alarms());
    }

    @Test
    public void alarmPostsTheNotificationAndTheSameIdReplacesIt() throws Exception {
        Robolectric.buildActivity(PlumberActivity.class).setup();
        new LocalNotifications().commitLocalNotifications("[" + entry(3, "Pipes", "Come back", T1) + "]");
        fireAlarm();
        Notification posted = shadowOf(notifications).getNotification(3);
        assertEquals("Pipes", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come back", posted.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.notification_icon, posted.getSmallIcon().getResId());
        assertEquals(LocalNotifications.CHANNEL_ID, posted.getChannelId());
        // A wake lock must have been taken while posting, or getLatestWakeLock would be null, and
        // it must be released again by the time the looper is idle.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

        // A fresh instance that commits id 3 again must replace the old alarm instead of adding
        // one, so the key list stays [3].
        new LocalNotifications().commitLocalNotifications("[" + entry(3, "Leak", "Fix it", T2) + "]");
        assertEquals(List.of(3), List.copyOf(alarms().keySet()));
        fireAlarm();
        // Only one notification remains, because posting under id 3 replaced the earlier one,
        // which is now titled Leak.
        assertEquals(1, shadowOf(notifications).size());
        assertEquals("Leak", shadowOf(notifications).getNotification(3).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void bootCreatesTheChannelWithNoActivityAlive() {
        // With no current activity, the channel must exist after the boot broadcast is delivered
        // by idling, and nothing may be posted.
        UnityPlayer.currentActivity = null;
        new LocalNotifications();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(notifications.getNotificationChannel(LocalNotifications.CHANNEL_ID));
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }
}
