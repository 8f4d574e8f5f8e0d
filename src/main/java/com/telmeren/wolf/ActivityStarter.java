/*
 * Starts an intent from an activity as given, adding no flags.
 */
package com.telmeren.wolf;

import android.app.Activity;
import android.content.Intent;

public final class ActivityStarter {
    public static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
