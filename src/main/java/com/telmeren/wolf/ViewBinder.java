package com.telmeren.wolf;

import android.view.View;
import android.view.ViewGroup;

public final class ViewBinder {
    // The new view takes the old one's place and layout params.
    public static void replace(View old, View view) {
        ViewGroup parent = (ViewGroup) old.getParent();
        int index = parent.indexOfChild(old);
        parent.removeViewAt(index);
        parent.addView(view, index, old.getLayoutParams());
    }
}
