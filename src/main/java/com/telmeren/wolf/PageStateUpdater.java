/*
 * Clears an input and hides the soft keyboard for a view's window; KeyboardUtil also calls
 * hideKeyboard.
 */
package com.telmeren.wolf;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class PageStateUpdater {
    // Clears the search field and hides the keyboard.
    public static void update(Context context, EditText input) {
        input.setText("");
        hideKeyboard(context, input);
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 places no limit on how the keyboard was opened, so it is hidden either way.
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
