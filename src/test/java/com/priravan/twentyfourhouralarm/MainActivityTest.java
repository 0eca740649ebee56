/*
 * Tests MainActivity's alarm list under Robolectric by acting as a user would: picking a time on
 * the TimePicker and tapping Set, swiping rows away, recreating the activity and advancing the
 * main looper's clock. Results are read from what must agree: the rows the RecyclerView shows, the
 * JSON list under "Alarm List" in the default SharedPreferences, the alarms the shadow
 * AlarmManager holds, and the countdown text. The static helpers are shared with AlarmServiceTest,
 * and each helper that acts on the app idles the looper afterwards so posted work has run before
 * anything is checked. Times come from the real clock relative to now, so checks allow a minute of
 * slack.
 */
package com.priravan.twentyfourhouralarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/** On a phone's height of screen, where the list has room for three rows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h640dp")
public class MainActivityTest {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Each test is a new process: the app's static fields start empty. */
    @Before
    public void setUp() {
        newProcess();
    }

    static void newProcess() {
        // Nulling these static singletons makes the app build them afresh, as after a process
        // restart, since Robolectric reuses the JVM between tests.
        ReflectionHelpers.setStaticField(MegaAlarm.class, "megaAlarm", null);
        ReflectionHelpers.setStaticField(Util.class, "util", null);
    }

    @Test
    public void mainScreenOpensEmpty() {
        // Resolving the launcher intent first proves MainActivity is the entry point a phone would
        // open.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app().getPackageName());
        assertEquals(MainActivity.class.getName(),
                app().getPackageManager().resolveActivity(launcher, 0).activityInfo.name);
        MainActivity activity = launch(new Intent(app(), MainActivity.class));

        assertTrue(activity.findViewById(R.id.time) instanceof TimePicker);
        assertEquals(Collections.emptyList(), rows(activity));
        // With no alarms both countdown texts are empty rather than showing a zero time.
        assertEquals("", text(activity, R.id.timerTextView));
        assertEquals("", text(activity, R.id.timer));
        assertTrue(scheduled().isEmpty());
    }

    @Test
    public void setAlarmListsSavesSchedulesAndCountsDown() {
        MainActivity activity = launch(new Intent(app(), MainActivity.class));
        long before = System.currentTimeMillis();
        int[] inAnHour = inMinutes(60);

        set(activity, inAnHour);

        assertEquals(Arrays.asList(hm(inAnHour)), rows(activity));
        assertEquals(Arrays.asList(hm(inAnHour)), saved());
        // A non-null AlarmClockInfo means the alarm was scheduled through setAlarmClock.
        assertNotNull(scheduled().get(0).getAlarmClockInfo());
        long trigger = scheduled().get(0).triggerAtTime;
        // inMinutes drops the seconds, so the trigger lands after before plus 59 minutes and no
        // later than now plus 60 minutes.
        assertTrue(trigger > before + 59 * 60_000L && trigger <= System.currentTimeMillis() + 60 * 60_000L);
        assertEquals("Time until earliest alarm:", text(activity, R.id.timerTextView));
        assertCountdown(activity, 59 * 60, 60 * 60);
    }

    @Test
    public void alarmsAreOrderedByTimeLeftAndDuplicatesIgnored() {
        MainActivity activity = launch(new Intent(app(), MainActivity.class));
        int[] one = inMinutes(60), two = inMinutes(120), three = inMinutes(180);

        set(activity, three);
        // With only the three-hour alarm the countdown starts near three hours; setting the
        // one-hour alarm afterwards must bring it down.
        assertCountdown(activity, 179 * 60, 180 * 60);
        set(activity, one);
        set(activity, two);
        set(activity, one);

        // Setting one a second time adds nothing: the list, the saved copy and AlarmManager each
        // hold three, ordered by time left, not by the order they were set.
        List<String> ordered = Arrays.asList(hm(one), hm(two), hm(three));
        assertEquals(ordered, rows(activity));
        assertEquals(ordered, saved());
        assertEquals(3, scheduled().size());
        assertCountdown(activity, 59 * 60, 60 * 60);
    }

    @Test
    public void alarmSetAfterReopeningJoinsSavedOnesByTimeLeft() {
        int[] one = inMinutes(60), two = inMinutes(90), three = inMinutes(120);
        // The one-hour and two-hour alarms come from storage, so the new 90-minute alarm must slot
        // between them.
        save(one, three);
        MainActivity activity = launch(new Intent(app(), MainActivity.class));

        set(activity, two);

        List<String> ordered = Arrays.asList(hm(one), hm(two), hm(three));
        assertEquals(ordered, rows(activity));
        assertEquals(ordered, saved());
    }

    @Test
    public void alarmsWhoseHourAndMinuteAddUpAlikeAreBothScheduled() {
        // 7:30 and 8:29 both sum to 37, and the test asserts two alarms are scheduled, so they
        // must not collide on that sum.
        MainActivity activity = launch(new Intent(app(), MainActivity.class));

        set(activity, new int[]{7, 30});
        set(activity, new int[]{8, 29});

        assertEquals(2, scheduled().size());
    }

    @Test
    public void timePastTodayCountsToTomorrow() {
        MainActivity activity = launch(new Intent(app(), MainActivity.class));
        long before = System.currentTimeMillis();

        set(activity, inMinutes(-1));

        // One minute ago, with seconds dropped, leaves between 24 h minus 2 min and 24 h minus 1
        // min, that is 86,280 to 86,340 seconds.
        assertCountdown(activity, (24 * 60 - 2) * 60, (24 * 60 - 1) * 60);
        assertTrue(scheduled().get(0).triggerAtTime > before + (24 * 60 - 2) * 60_000L);
    }

    @Test
    public void swipeDeletesAlarm() {
        MainActivity activity = launch(new Intent(app(), MainActivity.class));
        int[] one = inMinutes(60), two = inMinutes(120), three = inMinutes(180);
        set(activity, one);
        set(activity, two);
        set(activity, three);
        // This trigger is kept so the loop below can prove that exact alarm was cancelled.
        long secondTrigger = scheduled().get(1).triggerAtTime;

        // Swiping the middle row removes it from the screen, from storage and from AlarmManager,
        // while the countdown stays on the one-hour alarm.
        swipe(activity, 1);

        assertEquals(Arrays.asList(hm(one), hm(three)), rows(activity));
        assertEquals(Arrays.asList(hm(one), hm(three)), saved());
        assertEquals(2, scheduled().size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled()) {
            assertTrue(alarm.triggerAtTime != secondTrigger);
        }
        assertCountdown(activity, 59 * 60, 60 * 60);

        swipe(activity, 0);

        assertEquals(Arrays.asList(hm(three)), rows(activity));
        assertCountdown(activity, 179 * 60, 180 * 60);

        // Removing the last alarm must also clear both countdown texts, back to the empty state of
        // a fresh start.
        swipe(activity, 0);

        assertEquals(Collections.emptyList(), saved());
        assertTrue(scheduled().isEmpty());
        assertEquals(Collections.emptyList(), rows(activity));
        assertEquals("", text(activity, R.id.timerTextView));
        assertEquals("", text(activity, R.id.timer));
    }

    @Test
    public void countdownRunsOutToNextAlarmThenWakesUp() {
        MainActivity activity = launch(new Intent(app(), MainActivity.class));
        int[] first = inMinutes(2), second = inMinutes(4);
        set(activity, first);
        set(activity, second);

        // 121 seconds carries the clock past the two-minute alarm, which must leave the list and
        // storage while the countdown moves to the four-minute one, 60 to 240 seconds away.
        idle(Duration.ofSeconds(121));

        assertEquals(Arrays.asList(hm(second)), rows(activity));
        assertEquals(Arrays.asList(hm(second)), saved());
        assertCountdown(activity, 60, 4 * 60);

        // Another 241 seconds passes the second alarm too; the timer then shows its wake-up text
        // and the list is empty.
        idle(Duration.ofSeconds(241));

        assertEquals("Wake Up Pal!", text(activity, R.id.timer));
        assertEquals(Collections.emptyList(), rows(activity));
        assertEquals(Collections.emptyList(), saved());
    }

    @Test
    public void rotationLeavesOneCountdown() {
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, new Intent(app(), MainActivity.class)).setup();
        int[] first = inMinutes(2), second = inMinutes(4);
        set(controller.get(), first);
        set(controller.get(), second);

        // After recreating the activity as on rotation, passing the first alarm must still leave
        // only the second alarm on screen and in storage.
        controller.recreate();
        idle(Duration.ofSeconds(121));

        assertEquals(Arrays.asList(hm(second)), rows(controller.get()));
        assertEquals(Arrays.asList(hm(second)), saved());
    }

    @Test
    public void savedAlarmsComeBack() {
        int[] one = inMinutes(60), two = inMinutes(120);
        // Saved before launch, so the activity must rebuild rows, schedules and countdown from
        // storage alone.
        save(one, two);

        MainActivity activity = launch(new Intent(app(), MainActivity.class));

        assertEquals(Arrays.asList(hm(one), hm(two)), rows(activity));
        assertEquals(2, scheduled().size());
        assertEquals("Time until earliest alarm:", text(activity, R.id.timerTextView));
        assertCountdown(activity, 59 * 60, 60 * 60);
    }

    static MainActivity launch(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Idling 100 ms lets anything the activity posted to the main looper during setup run
        // before the caller inspects it.
        idle(Duration.ofMillis(100));
        return activity;
    }

    static void idle(Duration duration) {
        // The paused main looper advances its clock by this much and runs every task that falls
        // due in that time, delayed ones included.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Hour and minute of the real clock, minutes from now. */
    static int[] inMinutes(int minutes) {
        Calendar calendar = Calendar.getInstance();
        // Calendar carries across midnight, so 60 minutes from 23:30 gives 0:30.
        calendar.add(Calendar.MINUTE, minutes);
        return new int[]{calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)};
    }

    static String hm(int[] time) {
        return String.format("%02d:%02d", time[0], time[1]);
    }

    /** Writes the saved list as the app saved it two hours ago. */
    static void save(int[]... times) {
        List<BasicAlarm> alarms = new ArrayList<>();
        for (int[] time : times) {
            BasicAlarm alarm = new BasicAlarm(time[0], time[1]);
            // Adds two hours to differenceInMilli and wraps at a day, so 23 hours becomes 1 hour;
            // the activity must still order the alarms correctly from such a stale value.
            alarm.differenceInMilli = (alarm.differenceInMilli + 2 * 3_600_000L) % (24 * 3_600_000L);
            alarms.add(alarm);
        }
        PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putString("Alarm List", new Gson().toJson(alarms)).commit();
    }

    static List<String> saved() {
        String json = PreferenceManager.getDefaultSharedPreferences(app()).getString("Alarm List", null);
        List<String> times = new ArrayList<>();
        // Only hour and minute are kept, as hh:mm text, so the saved list can be compared with
        // rows().
        for (BasicAlarm alarm : new Gson().fromJson(json, BasicAlarm[].class)) {
            times.add(hm(new int[]{alarm.hour, alarm.minute}));
        }
        return times;
    }

    static List<ShadowAlarmManager.ScheduledAlarm> scheduled() {
        return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Picks the time and taps Set. */
    static void set(MainActivity activity, int[] time) {
        TimePicker picker = activity.findViewById(R.id.time);
        picker.setHour(time[0]);
        picker.setMinute(time[1]);
        ArrayList<View> buttons = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(buttons, activity.getString(R.string.set),
                View.FIND_VIEWS_WITH_TEXT);
        // The Set button is found by its label text, not by id, and the first match is clicked.
        buttons.get(0).performClick();
        idle(Duration.ofMillis(100));
    }

    /** The rows the list shows, top to bottom. */
    static List<String> rows(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.alarmList);
        List<String> rows = new ArrayList<>();
        // Only attached children are read, which covers every row because the screen height fits
        // three and no test keeps more.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return rows;
    }

    static void assertCountdown(MainActivity activity, int fromSeconds, int toSeconds) {
        String[] parts = text(activity, R.id.timer).split(":");
        // Parses the timer as hours:minutes:seconds, so "00:59:30" gives 3,570 seconds.
        int seconds = Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + Integer.parseInt(parts[2]);
        assertTrue(seconds + " s left", seconds >= fromSeconds && seconds <= toSeconds);
    }

    /** Drags the row across the list with the finger, as a user swipes it away. */
    static void swipe(MainActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.alarmList);
        View row = list.getChildAt(position);
        // The touch starts 10 px from the left edge at the row's vertical centre.
        float x = 10, y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            // Ten moves of a tenth of the width each, ten milliseconds apart, end the finger 10 px
            // past the right edge.
            x += list.getWidth() / 10f;
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The finger lifts at 110 ms, after the last move, and the one-second idle lets the
        // swipe-away and any removal it triggers finish.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, x, y, 0));
        idle(Duration.ofSeconds(1));
    }
}
