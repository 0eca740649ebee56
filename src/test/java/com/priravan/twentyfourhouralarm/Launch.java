/*
 * Resolves the app's launcher activity as a home screen would, starts it under Robolectric and
 * walks its view tree depth-first, printing one line per visible view with its class, its resource
 * name when it has one and any text.
 */
package com.priravan.twentyfourhouralarm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a phone's launcher does, with Robolectric as the phone, and prints what the
 * screen shows. Not a test: the README runs it with -Dtest=Launch.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // The class comes from the manifest's launcher entry, so the printout follows whichever
        // activity the app declares as its entry point.
        ActivityInfo info = context.getPackageManager().resolveActivity(intent, 0).activityInfo;
        // The explicit component keeps the intent the activity receives the same as the one a
        // launcher would send.
        intent.setClassName(info.packageName, info.name);
        Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent)
                .setup().get();
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String line = indent + view.getClass().getSimpleName();
        // Ids at or below this bound, including View.NO_ID (-1), print no name, which also avoids
        // a lookup that throws for an id with no entry.
        if (view.getId() > 0x7f000000) {
            line += " @id/" + view.getResources().getResourceEntryName(view.getId());
        }
        if (view instanceof TextView) {
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each level adds two spaces, so depth shows as indentation.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
