/*
 * Thin helpers over Context.getString: get and getString return the same text, and the args form
 * formats it. isEmpty is true for null or empty text.
 */
package com.telmeren.wolf;

import android.content.Context;
import android.text.TextUtils;

public final class ResourceText {
    public static String get(Context context, int resId) {
        return context.getString(resId);
    }

    public static String get(Context context, int resId, Object[] args) {
        // args fill the string's format placeholders in order.
        return context.getString(resId, args);
    }

    public static String getString(Context context, int resId) {
        return get(context, resId);
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }
}
