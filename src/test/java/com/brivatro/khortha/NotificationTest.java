/*
 * Checks the daily notification path under Robolectric against the stub server. The alarm that
 * MainActivity sets must start MyNewIntentService through MyReceiver. The service must post the
 * server's next unsent video, and tapping it must open VideoPlayActivity. The stub server hands
 * out each video code only once per user id, most viewed first, so a second run yields the second
 * video and thirteen runs use up every video. WithServer makes a fresh server for each test, so
 * the set of sent codes starts empty each time.
 */
package com.brivatro.khortha;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.brivatro.khortha.model.Video;
import com.brivatro.khortha.notification.MyNewIntentService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotificationTest extends WithServer {

    /**
     * The application's notification manager; its shadow below lists the notifications currently
     * posted.
     */
    private final NotificationManager notificationManager = (NotificationManager)
            RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    private final ShadowNotificationManager notifications = shadowOf(notificationManager);

    private static void runService() {
        // Creates the service and hands it one intent on this thread. The server's answer arrives
        // later on the main looper, which is why each call is followed by an await.
        Robolectric.buildIntentService(MyNewIntentService.class).create().handleIntent();
    }

    @Test
    public void theDailyAlarmStartsTheServiceThroughMyReceiver() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This is the alarm set in MainActivity.onCreate. Only its repeat interval is checked, not
        // its first trigger time.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

        // Firing the PendingIntent broadcasts to MyReceiver, which runs only once the main looper
        // is idled on the next line.
        alarm.operation.send();
        shadowOf(getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MyNewIntentService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void theServicePostsTheServersVideoWhoseTapOpensThePlayer() throws Exception {
        runService();
        await(() -> notifications.size() == 1);
        Notification notification = notifications.getAllNotifications().get(0);
        // The first unsent video is the most viewed one, which is also the first row of the
        // trending list.
        assertEquals("Night Sky Timelapse", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Six hours of stars over the hills in two minutes.",
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // getSavedIntent gives the intent wrapped in the tap's PendingIntent without firing it.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(VideoPlayActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("Night Sky Timelapse", ((Video) tap.getSerializableExtra("Video")).getTitle());
        assertTrue(tap.getBooleanExtra("fromNotification", false));
    }

    @Test
    public void aNewerNotificationsTapOpensItsOwnVideo() throws Exception {
        runService();
        await(() -> notifications.size() == 1);
        runService();
        await(() -> "River Kayaking for Beginners".equals(notifications.getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString()));
        // The tap of the newer notification must carry its own video, the second most viewed, not
        // the first one's.
        Intent tap = shadowOf(notifications.getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals("River Kayaking for Beginners", ((Video) tap.getSerializableExtra("Video")).getTitle());
    }

    @Test
    public void noVideoLeftPostsNothing() throws Exception {
        // Thirteen runs use up every video in the stub data for this user. Each notification is
        // awaited and then cleared, so the size check of the next run sees only the new one.
        for (int sent = 0; sent < 13; sent++) {
            runService();
            await(() -> notifications.size() == 1);
            notificationManager.cancelAll();
        }
        // This run gets a null answer, so there is no event to await. The loop instead gives it 50
        // × 10 ms, about half a second, of idling the looper.
        runService();
        for (int i = 0; i < 50; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(0, notifications.size());
    }

    @Test
    public void withNoServerProblemShows() throws Exception {
        // With the server stopped the request fails, and the service must show the toast text
        // "Problem".
        server.stop();
        runService();
        await(() -> "Problem".equals(ShadowToast.getTextOfLatestToast()));
    }
}
