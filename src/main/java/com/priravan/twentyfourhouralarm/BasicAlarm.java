/*
 * Computes how many milliseconds remain from the current time of day until the next hour:minute.
 * When that time has already passed today, it wraps past midnight to the next day. The inputs and
 * the result are kept in public fields, and the no-argument constructor leaves all three at 0.
 */
package com.priravan.twentyfourhouralarm;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BasicAlarm {
    public long differenceInMilli;
    public int hour;
    public int minute;

    public BasicAlarm(){}

    //basic alarm is just a class to get the difference between the time now and the alarm time
    public BasicAlarm(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;

        // This uses the same rule as Alarm: both strings are parsed onto one base day, with the
        // alarm seconds fixed at 00.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");

        Date date = null;
        String setHour = String.valueOf(hour);
        String setMinute = String.valueOf(minute);
        String setTime = setHour + ":" + setMinute + ":00";
        try {
            date = simpleDateFormat.parse(setTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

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
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long diff = date.getTime() - currentDate.getTime();
        // For example, now 14:20:30 and alarm 14:00 give a negative diff. It then becomes
        // (24:00:00 - 14:20:30) + 14:00:00 = 9:39:30 + 14:00:00 = 23:39:30, which is 85,170,000
        // ms.
        if (diff < 0) {
            Date dateMax = null;
            Date dateMin = null;
            try {
                // Under lenient parsing, "24:00:00" rolls over to the midnight after dateMin.
                dateMax = simpleDateFormat.parse("24:00:00");
                dateMin = simpleDateFormat.parse("00:00:00");
            } catch (ParseException e) {
                e.printStackTrace();
            }

            diff = (dateMax.getTime() - currentDate.getTime()) + (date.getTime() - dateMin.getTime());
        }
        this.differenceInMilli = diff;
    }
}
