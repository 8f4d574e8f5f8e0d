/*
 * logEvent forwards to track, which joins category, action and label with pipes, as in
 * experiment|track|3.
 */
package com.telmeren.wolf;

import android.content.Context;
import android.util.Log;

// Analytics events, written as log lines.
public final class Analytics {
    public static void track(Context context, String category, String action, String label) {
        Log.i("Analytics", category + "|" + action + "|" + label);
    }

    public static void logEvent(Context context, String category, String action, String label) {
        track(context, category, action, label);
    }
}
