/*
 * Runs when a scheduled alarm fires. It starts the alarm sound through Util, posts notification
 * 123, which opens ActivityAlarm when tapped, and also launches ActivityAlarm right away.
 * Destroying the service stops the sound again.
 */
package com.priravan.twentyfourhouralarm;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import br.com.goncalves.pugnotification.notification.PugNotification;

public class AlarmService extends Service {

    private static final String TAG = "Tag";
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Util util = Util.getInstance(getApplicationContext());
        // The order is sound first, then the notification, then the activity. NEW_TASK is needed
        // below because a service has no task of its own to start an activity in.
        util.playAlarm();
                //start the notification
                PugNotification.with(this)
                        .load()
                        .identifier(123)
                        .title("An Alarm Has Activated!")
                        .message("Take Action!")
                        .bigTextStyle("Click Here To Activate The Button To Cancel The Alarm")
                        .smallIcon(R.drawable.ic_launcher)
                        .largeIcon(R.drawable.ic_launcher)
                        .flags(Notification.DEFAULT_LIGHTS)
                        .autoCancel(true)
                        .vibrate(new long[]{1})
                        .click(ActivityAlarm.class)
                .simple().build();

        //start the activity
        this.startActivity(new Intent(AlarmService.this, ActivityAlarm.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

        // The service is not recreated if its process is killed, so the alarm is not replayed
        // then.
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Null means the service cannot be bound; it is only started.
        return null;
    }
    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy: ");
        super.onDestroy();
        //stop the alarm sound
        Util util=Util.getInstance(getApplicationContext());
        // The sound stops whenever the service ends, not only through the long press in
        // ActivityAlarm.
        util.stopAlarm();
    }
}
