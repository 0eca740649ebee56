/*
 * Holds one daily alarm time and schedules it with the system alarm clock. The constructor
 * computes the milliseconds until the next hour:minute and builds the PendingIntent and
 * AlarmClockInfo once, so the trigger time is fixed at construction. setUpAlarmManager and
 * cancelAlarm then schedule or unschedule it, guarded by alarmSet so that repeated calls do
 * nothing. When the alarm fires, the system starts AlarmService.
 */
package com.priravan.twentyfourhouralarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Alarm {
    private final static String TAG="tag";
    private int hour;
    private int minute;
    private int second;
    private Date date;
    private long differenceInMilli;
    private Intent intentAlarm;
    private PendingIntent pendingIntent;
    private AlarmManager alarmManager;
    private AlarmManager.AlarmClockInfo alarm;
    private Context context;
    /**
     * True only between a setUpAlarmManager call and the next cancelAlarm call.
     */
    private boolean alarmSet;

    public Alarm(int hour, int minute, Context c) {
        this.hour = hour;
        this.minute = minute;
        this.second = 0;
        this.context = c;
        this.alarmSet=false;

        // Both times are parsed with this pattern onto the same base day, so subtracting them
        // gives the gap within one day. The default lenient parser accepts unpadded values such as
        // "7:5:00".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        String setHour = String.valueOf(hour);
        String setMinute = String.valueOf(minute);
        String setTime = setHour + ":" + setMinute + ":00";
        try {
            date = simpleDateFormat.parse(setTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Date currentDate = null;
        Calendar c1 = Calendar.getInstance();
        int curHour = c1.get(Calendar.HOUR_OF_DAY);
        int curMinute = c1.get(Calendar.MINUTE);
        int curSecond = c1.get(Calendar.SECOND);
        String currentHour = String.valueOf(curHour);
        String currentMinute = String.valueOf(curMinute);
        String currentSecond = String.valueOf(curSecond);
        // The current time keeps its seconds but the alarm uses 00, so the delay runs to the exact
        // start of the alarm minute.
        String current = currentHour + ":" + currentMinute + ":" + currentSecond;
        try {
            currentDate = simpleDateFormat.parse(current);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        long diff = date.getTime() - currentDate.getTime();
        // A target earlier in the day than now means tomorrow: the time left until midnight plus
        // the time from midnight to the target. For example, now 23:00:00 and alarm 6:30 give 1 h
        // + 6.5 h = 27,000,000 ms. An alarm equal to the current second keeps diff at 0.
        if (diff < 0) {
            Date dateMax = null;
            Date dateMin = null;
            try {
                // Lenient parsing rolls hour 24 over to the following midnight, one day after
                // dateMin.
                dateMax = simpleDateFormat.parse("24:00:00");
                dateMin = simpleDateFormat.parse("00:00:00");
            } catch (ParseException e) {
                e.printStackTrace();
            }

            diff = (dateMax.getTime() - currentDate.getTime()) + (date.getTime() - dateMin.getTime());
        }

        differenceInMilli=diff;

        intentAlarm = new Intent(context, AlarmService.class);

        // The request code is the minute of the day, e.g. 7:30 gives 450, so no two times share
        // one PendingIntent. FLAG_ONE_SHOT lets this PendingIntent be sent only once.
        pendingIntent = PendingIntent.getService(context, hour * 60 + minute, intentAlarm, PendingIntent.FLAG_ONE_SHOT);
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // This is an absolute trigger time taken from the clock now, so a later setUpAlarmManager
        // call does not move it.
        alarm = new AlarmManager.AlarmClockInfo((System.currentTimeMillis() + differenceInMilli), pendingIntent);
    }

    public void setUpAlarmManager() {
        if (alarmSet==false) {
            alarmManager.setAlarmClock(alarm, pendingIntent);
            alarmSet=true;
        }
    }

    //return true if the alarm and the other alarm have the same hour and minutes
    public boolean equals(Alarm a) {
        // Compares only hour and minute. This method takes an Alarm, so it overloads
        // equals(Object) rather than replacing it.
        if (this.hour == a.hour && this.minute == a.minute) {
            return true;
        }
        return false;
    }

    public void cancelAlarm() {
        if (alarmSet==true) {
            alarmManager.cancel(pendingIntent);
            alarmSet=false;
        }
    }

    //getters
    public Date getDate() {
        return date;
    }

    public int getHour(){
        return this.hour;
    }

    public int getMinute(){
        return this.minute;
    }

    public long getDifferenceInMilli() {
        return this.differenceInMilli;
    }
}
