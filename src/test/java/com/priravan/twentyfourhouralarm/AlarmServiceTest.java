/*
 * Drives the app's ringing path end to end under Robolectric: an alarm is set through
 * MainActivity, the shadow AlarmManager fires it, and the service the app then starts is built and
 * given a start command. Each test checks the result through the ringtone held by Util's static
 * instance, the shadow NotificationManager and the activities started. Before every test,
 * newProcess clears the static singletons, a fake alarm sound is registered and the alarm volume
 * is raised. Setting, saving and idling the clock come from MainActivityTest's static helpers.
 */
package com.priravan.twentyfourhouralarm;

import static com.priravan.twentyfourhouralarm.MainActivityTest.app;
import static com.priravan.twentyfourhouralarm.MainActivityTest.idle;
import static com.priravan.twentyfourhouralarm.MainActivityTest.inMinutes;
import static com.priravan.twentyfourhouralarm.MainActivityTest.launch;
import static com.priravan.twentyfourhouralarm.MainActivityTest.newProcess;
import static com.priravan.twentyfourhouralarm.MainActivityTest.save;
import static com.priravan.twentyfourhouralarm.MainActivityTest.scheduled;
import static com.priravan.twentyfourhouralarm.MainActivityTest.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AlarmServiceTest {

    /** A new process on a phone that has an alarm sound of ten minutes and its alarm volume up. */
    @Before
    public void phone() {
        // Runs first, before anything touches Util, because tone() reads the ringtone from the
        // static instance this clears.
        newProcess();
        // A ten-minute sound outlasts every idle in these tests, so any stop they see comes from
        // the app and not from the sound ending.
        alarmSoundLasts(600_000);
        ((AudioManager) app().getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_ALARM, 5, 0);
    }

    @Test
    public void alarmGoesOff() throws Exception {
        // ring fires the alarm set an hour ahead at once, so no clock wait is needed.
        ring();

        assertTrue(tone().isPlaying());
        assertEquals(AudioManager.STREAM_ALARM, tone().getStreamType());
        // Id 123 is the notification checked while the alarm rings; 124 is the one checked after
        // it stops.
        Notification notification = notifications().getNotification(123);
        assertEquals("An Alarm Has Activated!", notification.extras.getString(Notification.EXTRA_TITLE));
        // Both the notification's tap target and the activity started directly must be
        // ActivityAlarm.
        assertEquals(ActivityAlarm.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(ActivityAlarm.class.getName(),
                shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void longPressStopsAlarm() throws Exception {
        ring();
        // Builds ActivityAlarm from the very intent the service started, so it gets the same
        // extras it would on a phone.
        ActivityAlarm activity = Robolectric.buildActivity(ActivityAlarm.class,
                shadowOf(app()).getNextStartedActivity()).setup().get();

        // A plain tap must not stop the ringing; only a long press on the same button does.
        activity.findViewById(R.id.button2).performClick();
        assertTrue(tone().isPlaying());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.button2).performLongClick();
        assertFalse(tone().isPlaying());
        assertNull(notifications().getNotification(123));
        assertTrue(activity.isFinishing());

        // Waiting past the one-minute mark checks that stopping by hand leaves no later
        // deactivation notice behind.
        idle(Duration.ofSeconds(61));
        assertNull(notifications().getNotification(124));
    }

    @Test
    public void unansweredAlarmStopsAfterAMinute() throws Exception {
        ring();

        // At 59 seconds the tone still plays; one more second reaches the minute, at which it must
        // stop, notice 123 must go and notice 124 must appear.
        idle(Duration.ofSeconds(59));
        assertTrue(tone().isPlaying());
        idle(Duration.ofSeconds(1));

        assertFalse(tone().isPlaying());
        assertEquals("Alarm Has Deactivated!",
                notifications().getNotification(124).extras.getString(Notification.EXTRA_TITLE));
        assertNull(notifications().getNotification(123));
    }

    @Test
    public void nextAlarmIsNotCutShortByTheEarlierAutoStop() throws Exception {
        // The sound now ends after 40 seconds, before the minute runs out, so the sound's end and
        // the auto-stop happen at different times.
        alarmSoundLasts(40_000);
        ServiceController<? extends Service> service = ring();
        // At 45 seconds the first sound has ended; the second start command, with start id 2,
        // stands for the next alarm arriving.
        idle(Duration.ofSeconds(45));

        service.startCommand(0, 2);

        // 75 seconds after the first ring its minute has passed, yet the second ringing, only 30
        // seconds old, must still play with no deactivation notice.
        idle(Duration.ofSeconds(30));
        assertTrue(tone().isPlaying());
        assertNull(notifications().getNotification(124));
    }

    @Test
    public void bootSchedulesSavedAlarmsInTheBackground() {
        save(inMinutes(60), inMinutes(120));

        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The broadcast's work runs on the main looper, so a short idle lets it start
        // MainActivity.
        idle(Duration.ofMillis(100));
        Intent started = shadowOf(app()).getNextStartedActivity();
        MainActivity activity = launch(started);

        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // Launched from boot, MainActivity must move its task to the back instead of showing,
        // while still scheduling both saved alarms.
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertEquals(2, scheduled().size());
    }

    @Test
    public void serviceEndStopsTone() throws Exception {
        ServiceController<? extends Service> service = ring();

        // Destroying the service with no stop request must still silence the tone.
        service.destroy();

        assertFalse(tone().isPlaying());
    }

    /** Sets an alarm, lets AlarmManager send it and starts the service the manifest names for it. */
    private static ServiceController<? extends Service> ring() throws Exception {
        set(launch(new Intent(app(), MainActivity.class)), inMinutes(60));
        // fireAlarm sends the first scheduled alarm's PendingIntent; the service it starts is then
        // read from the started-service queue.
        AlarmManager alarmManager = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        shadowOf(alarmManager).fireAlarm(scheduled().get(0));
        Intent intent = shadowOf(app()).getNextStartedService();
        // The service class is resolved from the manifest instead of being named, so the test
        // follows whatever component the alarm intent targets.
        ResolveInfo service = app().getPackageManager().resolveService(intent, 0);
        // startCommand(0, 1) passes no flags and start id 1; the next-alarm test later sends start
        // id 2.
        return Robolectric.buildService(Class.forName(service.serviceInfo.name).asSubclass(Service.class), intent)
                .create().startCommand(0, 1);
    }

    private static void alarmSoundLasts(int millis) {
        // Registers this duration for the default alarm ringtone's URI with no preparation delay,
        // so the shadow player finishes the tone after that many milliseconds.
        ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource(app(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
                new ShadowMediaPlayer.MediaInfo(millis, 0));
    }

    private static Ringtone tone() {
        return ReflectionHelpers.getField(ReflectionHelpers.getStaticField(Util.class, "util"), "ringtoneAlarm");
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
    }
}
