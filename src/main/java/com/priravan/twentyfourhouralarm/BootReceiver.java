/*
 * Opens MainActivity whenever this receiver gets a broadcast, and marks the launch with a
 * FromReceiver extra set to true.
 */
package com.priravan.twentyfourhouralarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class BootReceiver extends BroadcastReceiver {
    public final static String TAG="tag";
    public BootReceiver() {
        Log.i(TAG, "BootReceiver: ");
    }
    @Override
    public void onReceive(Context context, Intent intent) {
            // A receiver's context is not an activity, so NEW_TASK is needed to start one. The
            // intent's action is not checked.
            Intent mainActivityIntent = new Intent(context, MainActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mainActivityIntent.putExtra("FromReceiver", true);
            context.startActivity(mainActivityIntent);

    }
}
