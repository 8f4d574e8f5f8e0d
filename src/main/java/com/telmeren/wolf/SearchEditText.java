package com.telmeren.wolf;

import android.content.Context;
import android.widget.EditText;

// The home screen's search field.
public class SearchEditText extends EditText {
    public SearchEditText(Context context) {
        super(context);
    }
}
