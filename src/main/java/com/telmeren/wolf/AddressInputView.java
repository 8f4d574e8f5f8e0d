/*
 * Holds the address text. getTextContent returns it trimmed of surrounding whitespace, while
 * setEditText stores the text as given.
 */
package com.telmeren.wolf;

import android.content.Context;
import android.widget.EditText;

// The page's address bar.
public class AddressInputView extends EditText {
    public AddressInputView(Context context) {
        super(context);
    }

    public void setEditText(String text) {
        setText(text);
    }

    public String getTextContent() {
        return getText().toString().trim();
    }
}
