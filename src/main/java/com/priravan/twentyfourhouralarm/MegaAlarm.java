/*
 * Lazily created singleton holding the process-wide list of Alarm objects. The first getInstance
 * call sets up Prefs and turns each BasicAlarm in the JSON that MainActivity saves under "Alarm
 * List" into an Alarm built with that call's context. Later calls return the same instance without
 * reading storage again. getAlarmList hands out the live list, so callers sort and edit it in
 * place.
 */
package com.priravan.twentyfourhouralarm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pixplicity.easyprefs.library.Prefs;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MegaAlarm {

    private List<Alarm> alarmList;
    private static MegaAlarm megaAlarm = null;
    private static final String ALARM_PREF = "Alarm List";
    private static final String SHARED_PREF_NAME = "Alarm App";


    private MegaAlarm() {
        alarmList = new ArrayList<>();
    }

    public static MegaAlarm getInstance(Context context) {
        if (megaAlarm == null) {

            new Prefs.Builder().setContext(context).setMode(Context.MODE_PRIVATE).setPrefsName(context.getPackageName())
                    .setUseDefaultSharedPreference(true).build();

            megaAlarm = new MegaAlarm();

            // No saved value leaves the list empty.
            if (Prefs.getString(ALARM_PREF, null) == null) {
            } else {
                Gson gson = new Gson();
                String json = Prefs.getString(ALARM_PREF, null);
                Type type = new TypeToken<ArrayList<BasicAlarm>>() {}.getType();
                List<BasicAlarm> basicAlarmList = gson.fromJson(json, type);

                for (BasicAlarm ba : basicAlarmList) {
                    megaAlarm.alarmList.add(new Alarm(ba.hour, ba.minute, context));
                }
            }
        }

        return megaAlarm;
    }

    public List<Alarm> getAlarmList() {
        return alarmList;
    }
}
