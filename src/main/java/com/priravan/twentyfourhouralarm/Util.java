/*
 * Plays the device's default alarm ringtone on the alarm stream and stops it by itself after a
 * minute, through a lazily created singleton. The first getInstance call loads the ringtone and
 * builds a Handler and a Runnable. If the tone is still playing when the Runnable runs, it stops
 * the tone, posts notification 124 saying it deactivated and cancels notification 123. playAlarm
 * posts that Runnable and stopAlarm withdraws it, so at most one auto-stop is pending.
 */
package com.priravan.twentyfourhouralarm;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;

import br.com.goncalves.pugnotification.notification.PugNotification;

public class Util {

    private static Util util = null;
    private Ringtone ringtoneAlarm;
    private Handler handler;
    private Runnable runnable;

    private Util() {

    }

    /**
     * The Runnable keeps the context from the first call for its notifications; contexts passed in
     * later calls are ignored.
     */
    public static Util getInstance(final Context context) {
        if (util == null) {
            util = new Util();

            Uri alarmTone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
            util.ringtoneAlarm = RingtoneManager.getRingtone(context, alarmTone);
            util.ringtoneAlarm.setStreamType(AudioManager.STREAM_ALARM);

            // A no-argument Handler is tied to the calling thread's Looper, so the auto-stop runs
            // on the thread that first called getInstance.
            util.handler = new Handler();
            // Stops the ringtone automatically after it has played for a minute
            util.runnable = new Runnable() {
                @Override
                public void run() {

                    if (util.ringtoneAlarm.isPlaying()) {
                        util.ringtoneAlarm.stop();
                        PugNotification.with(context)
                                .load()
                                .identifier(124)
                                .title("Alarm Has Deactivated!")
                                .message("An alarm has been deactivated after playing for 60 seconds")
                                .smallIcon(R.drawable.ic_launcher)
                                .largeIcon(R.drawable.ic_launcher)
                                .flags(Notification.DEFAULT_LIGHTS)
                                .autoCancel(true)
                                .vibrate(new long[]{1})
                                .simple()
                                .build();

                        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationManager.cancel(123);
                    }
                }
            };
        }

        return util;
    }

    /**
     * Restarts the tone from the beginning and schedules the auto-stop for 60 * 1000 = 60,000 ms
     * later, in place of an auto-stop that an earlier play left pending.
     */
    public void playAlarm() {
        if (ringtoneAlarm.isPlaying()) {
            ringtoneAlarm.stop();
        }
        ringtoneAlarm.play();
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 60 * 1000);
    }

    /**
     * Withdrawing the Runnable keeps a pending auto-stop from later posting the deactivated notice
     * for a tone already stopped here.
     */
    public void stopAlarm() {
        if (ringtoneAlarm.isPlaying()) {
            ringtoneAlarm.stop();
        }

        handler.removeCallbacks(runnable);
    }

}
