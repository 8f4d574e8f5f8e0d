/*
 * Shows short toasts. showText passes its text to show unchanged, while showMessage first resolves
 * a string resource through the given context.
 */
package com.telmeren.wolf;

import android.content.Context;
import android.widget.Toast;

public final class ToastHelper {
    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showText(Context context, String text) {
        show(context, text);
    }

    public static void showMessage(Context context, int resId) {
        show(context, context.getString(resId));
    }
}
