/*
 * Each call looks up the private settings file through the app context, which must already be set.
 */
package com.telmeren.wolf;

import android.content.Context;
import android.content.SharedPreferences;

// The app's settings, in SharedPreferences.
public final class PrefsProvider {
    public static SharedPreferences get() {
        return InstanceProvider.getInstance().context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }
}
