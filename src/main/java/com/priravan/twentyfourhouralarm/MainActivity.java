/*
 * Lets the user pick an hour and minute, stores it as an Alarm in MegaAlarm's shared list and as a
 * BasicAlarm in a parallel list, sorts both by time remaining, and shows a per-second countdown to
 * the alarm at index 0. onCreate restarts that countdown and runs setUpAlarmManager for every
 * stored alarm. Swiping a row, or a countdown reaching zero, removes an alarm and restarts the
 * countdown for whichever alarm is now first, if any. The two lists are kept at matching indexes,
 * and each add, swipe or finished countdown rewrites the saved JSON through updateSharedPrefs.
 */
package com.priravan.twentyfourhouralarm;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pixplicity.easyprefs.library.Prefs;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    /**
     * Must equal MegaAlarm's key of the same name, since MegaAlarm rebuilds its Alarm list from
     * the JSON saved here.
     */
    private static final String ALARM_PREF = "Alarm List";
    private static final String SHARED_PREF_NAME = "Alarm App";
    private TimePicker timePicker;
    private TextView timer;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private MyAdapter adapter;
    private static CountDownTimer countDownTimer;
    private static final String TAG = "tag";
    private static boolean running = false;
    public static boolean dialogShow;
    private TextView timerTextView;

    /**
     * Holds the same alarms as MegaAlarm's list in the same order, as plain hour and minute data
     * for Gson; removals by position rely on the indexes matching.
     */
    private List<BasicAlarm> basicAlarmList;
    private MegaAlarm megaAlarm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // A launch whose intent carries "FromReceiver" as true sends the task to the background
        // straight away, so the activity does not come to the front.
        boolean moveToBack = getIntent().getBooleanExtra("FromReceiver", false);
        if(moveToBack) {
            moveTaskToBack(true);
        }

        new Prefs.Builder().setContext(this).setMode(Context.MODE_PRIVATE).setPrefsName(getPackageName())
                .setUseDefaultSharedPreference(true).build();

        // These fields are static and outlive this instance, so they are reset on every creation.
        // A countdown from an earlier instance is cancelled, or its onFinish would remove a second
        // alarm from MegaAlarm's shared list.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = null;
        dialogShow = false;
        timePicker = findViewById(R.id.time);
        timerTextView = findViewById(R.id.timerTextView);
        timer = findViewById(R.id.timer);
        mRecyclerView = findViewById(R.id.alarmList);



        // Only the first call in a process loads saved alarms, so a recreated activity reuses the
        // same in-memory list.
        megaAlarm = MegaAlarm.getInstance(this);

        if (megaAlarm.getAlarmList().size() > 0) {
            try {
                // Index 0 is taken as the earliest alarm because setAlarm saves the list in sorted
                // order; a parse failure is ignored and leaves no countdown.
                startCountdown(megaAlarm.getAlarmList().get(0));
            } catch (ParseException e) {}

            for (Alarm a: megaAlarm.getAlarmList()) {
                a.setUpAlarmManager();
            }
        }


        basicAlarmList = new ArrayList<>();

        // With nothing saved the list stays empty; otherwise it is replaced by the deserialized
        // list, which lines up with MegaAlarm's list because both come from the same JSON.
        if (Prefs.getString(ALARM_PREF, null) == null) {
        } else {

            Gson gson = new Gson();
            String json = Prefs.getString(ALARM_PREF, null);
            Type type = new TypeToken<ArrayList<BasicAlarm>>() {}.getType();
            basicAlarmList = gson.fromJson(json, type);

        }

        setUpRecyclerView();
    }

    private void setUpRecyclerView() {
        // The adapter is given MegaAlarm's list itself, so every edit to that list needs a notify
        // call for the rows to match.
        adapter = new MyAdapter(this, megaAlarm.getAlarmList());
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Drag flags of 0 disable reordering; a swipe in either direction deletes the alarm.
        ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // The alarm is cancelled before removal because afterwards the same position
                // refers to the next alarm.
                megaAlarm.getAlarmList().get(viewHolder.getAdapterPosition()).cancelAlarm();
                megaAlarm.getAlarmList().remove(viewHolder.getAdapterPosition());
                // Removing the same position from basicAlarmList keeps the saved data in step with
                // the visible list.
                basicAlarmList.remove(viewHolder.getAdapterPosition());
                adapter.notifyItemRemoved(viewHolder.getAdapterPosition());
                adapter.notifyItemRangeChanged(0, megaAlarm.getAlarmList().size());
                countDownTimer.cancel();

                // The countdown restarts for whichever alarm is now first, even when the swiped
                // one was not first; with none left both labels are cleared.
                if (megaAlarm.getAlarmList().size() >= 1) {
                    try {
                        startCountdown(megaAlarm.getAlarmList().get(0));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                } else {
                    timer.setText("");
                    timerTextView.setText("");
                }

                updateSharedPrefs();

            }
        };

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
    }


    /**
     * Reads the picker, skips the alarm if an equal one exists, otherwise adds it to both lists,
     * sorts and saves them, switches the countdown if it became the earliest, and schedules it.
     */
    public void setAlarm(View v) {

        int hour;
        int minute;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hour = timePicker.getHour();
        } else {
            hour = timePicker.getCurrentHour();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            minute = timePicker.getMinute();
        } else {
            minute = timePicker.getCurrentMinute();
        }

        Alarm alarm = new Alarm(hour, minute, this);
        BasicAlarm ba = new BasicAlarm(hour, minute);

        // Alarm.equals decides duplicates; on a match nothing is added, saved or scheduled.
        boolean duplicateCheck = false;
        for (Alarm a: megaAlarm.getAlarmList()) {
            if (a.equals(alarm)) {
                duplicateCheck = true;
            }
        }

        if (!duplicateCheck) {
            megaAlarm.getAlarmList().add(alarm);
            basicAlarmList.add(ba);

            updateSharedPrefs();
            // Sorting by time remaining puts the next alarm to ring at index 0. The time remaining
            // is worked out now, as each alarm's differenceInMilli dates from when it was made.
            // Any difference under 24 h is at most 86,400,000 ms, which fits in an int.
            Collections.sort(megaAlarm.getAlarmList(), new Comparator<Alarm>() {
                @Override
                public int compare(Alarm lhs, Alarm rhs) {
                    return Integer.compare(((int) new BasicAlarm(lhs.getHour(), lhs.getMinute()).differenceInMilli),
                            ((int) new BasicAlarm(rhs.getHour(), rhs.getMinute()).differenceInMilli));
                }
            });
            adapter.notifyDataSetChanged();

            // Sorted by the same key as MegaAlarm's list so index i names the same alarm in both,
            // which the removals in onSwiped and onFinish depend on.
            Collections.sort(basicAlarmList, new Comparator<BasicAlarm>() {
                @Override
                public int compare(BasicAlarm lhs, BasicAlarm rhs) {
                    return Integer.compare(((int) new BasicAlarm(lhs.hour, lhs.minute).differenceInMilli),
                            ((int) new BasicAlarm(rhs.hour, rhs.minute).differenceInMilli));
                }
            });

            updateSharedPrefs();

            // The countdown switches only when the new alarm became first; otherwise the countdown
            // to an earlier alarm keeps running.
            if (megaAlarm.getAlarmList().get(0).equals(alarm)) {
                try {
                    startCountdown(alarm);
                } catch (ParseException e) {
                    Log.i(TAG, "xception");
                    e.printStackTrace();
                }
            }

            alarm.setUpAlarmManager();
        }
    }




    /**
     * Replaces the old countdown with one lasting from now until the alarm's next occurrence,
     * updating the timer label each second.
     */
    private void startCountdown(Alarm alarm) throws ParseException {

        timerTextView.setText("Time until earliest alarm:");

        if (countDownTimer != null) {
            if (running) {
                countDownTimer.cancel();
            }
        }

        // The current time is parsed with a date-free HH:mm:ss pattern, so subtracting it from
        // alarm.getDate() gives a time-of-day difference that may be negative.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");

        Date currentDate = null;
        Calendar c = Calendar.getInstance();
        int curHour = c.get(Calendar.HOUR_OF_DAY);
        int curMinute = c.get(Calendar.MINUTE);
        int curSecond = c.get(Calendar.SECOND);
        String currentHour = String.valueOf(curHour);
        String currentMinute = String.valueOf(curMinute);
        String currentSecond = String.valueOf(curSecond);
        String current = currentHour + ":" + currentMinute + ":" + currentSecond;
        try {
            currentDate = simpleDateFormat.parse(current);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        long diff = alarm.getDate().getTime() - currentDate.getTime();

        // Alarm time already passed today, so count down to it on the next day
        if (diff < 0) {
            Date dateMax = null;
            Date dateMin = null;
            try {
                dateMax = simpleDateFormat.parse("24:00:00");
                dateMin = simpleDateFormat.parse("00:00:00");
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
            // Example: at 23:00:00 with a 06:30:00 alarm, diff starts at −16.5 h; here it becomes
            // (24:00 − 23:00) + (06:30 − 00:00) = 1 h + 6.5 h = 27,000,000 ms.
            diff = (dateMax.getTime() - currentDate.getTime()) + (alarm.getDate().getTime() - dateMin.getTime());
        }

        countDownTimer = new CountDownTimer(diff, 1000) {

            public void onTick(long millisUntilFinished) {
                running = true;
                // For example, 27,000,000 ms left is 27,000 s, shown as 07:30:00; 3,725 s would
                // show as 01:02:05.
                long durationSeconds = millisUntilFinished / 1000;
                timer.setText(String.format("%02d:%02d:%02d", durationSeconds / 3600,
                        (durationSeconds % 3600) / 60, durationSeconds % 60));
            }

            // Index 0 is the alarm that just reached zero, so it is removed from both lists and
            // from the view before the countdown moves to the next alarm.
            public void onFinish() {
                running = false;
                if (megaAlarm.getAlarmList().size() > 1) {
                    megaAlarm.getAlarmList().remove(0);
                    basicAlarmList.remove(0);
                    mRecyclerView.removeViewAt(0);
                    adapter.notifyItemRemoved(0);
                    adapter.notifyItemRangeChanged(0, megaAlarm.getAlarmList().size());

                    try {
                        startCountdown(megaAlarm.getAlarmList().get(0));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    updateSharedPrefs();

                } else if (megaAlarm.getAlarmList().size() == 1) {
                    megaAlarm.getAlarmList().remove(0);
                    basicAlarmList.remove(0);

                    if (mRecyclerView.getChildCount() > 0) {
                        mRecyclerView.removeViewAt(0);
                        adapter.notifyItemRemoved(0);
                        adapter.notifyItemRangeChanged(0, megaAlarm.getAlarmList().size());
                    }
                    timer.setText("Wake Up Pal!");
                    updateSharedPrefs();
                }
            }
        };

        countDownTimer.start();
    }

    /**
     * Serializes the whole BasicAlarm list and overwrites the stored value, so the saved order is
     * the list's current order; MegaAlarm rebuilds Alarm objects from this data.
     */
    private void updateSharedPrefs() {
        Gson gson = new Gson();
        String json = gson.toJson(basicAlarmList);
        Prefs.putString(ALARM_PREF, json);
    }
}
