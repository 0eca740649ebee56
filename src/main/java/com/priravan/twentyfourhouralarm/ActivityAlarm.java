/*
 * Full-screen alarm screen that appears over the lock screen and wakes the display; a long press
 * on its one button stops the alarm sound, removes the alarm notification and closes the screen.
 */
package com.priravan.twentyfourhouralarm;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

public class ActivityAlarm extends AppCompatActivity {
    Button button;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //need to unlock screen
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        //unlock screen end
        setContentView(R.layout.activity_activity_alarm);
        button=findViewById(R.id.button2);

        button.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //turn off alarm, notification and finish this activity
                Util util=Util.getInstance(getApplication());
                util.stopAlarm();
                NotificationManager notificationManager =
                        (NotificationManager)getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                // 123 is the same identifier AlarmService gives its notification, so this removes
                // that notification.
                notificationManager.cancel(123);
                finish();

                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }
}
