/*
 * Hides the soft keyboard through the focused view's window, or through the decor view when
 * nothing has focus.
 */
package com.telmeren.wolf;

import android.app.Activity;
import android.view.View;

public final class KeyboardUtil {
    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        PageStateUpdater.hideKeyboard(activity, focus != null ? focus : activity.getWindow().getDecorView());
    }
}
