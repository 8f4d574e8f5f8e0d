/*
 * Builds a two-field dialog prefilled with the name and url. OK trims both fields into a new
 * SiteEntry and hands it to EngineUpdateTask with the given listener, and Cancel just closes the
 * dialog.
 */
package com.telmeren.wolf;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

// Asks for a bookmark's name and address; saving runs EngineUpdateTask.
public class BookmarkDialog extends AlertDialog {
    public final EditText nameInput;
    public final EditText urlInput;

    public BookmarkDialog(Context context, String name, String url, String path, EventListener listener) {
        super(context);
        nameInput = new EditText(context);
        nameInput.setText(name);
        urlInput = new EditText(context);
        urlInput.setText(url);
        LinearLayout fields = new LinearLayout(context);
        fields.setOrientation(LinearLayout.VERTICAL);
        fields.addView(nameInput);
        fields.addView(urlInput);
        setView(fields);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (dialog, which) -> {
            SiteEntry site = new SiteEntry();
            site.setName(nameInput.getText().toString().trim());
            site.setPath(urlInput.getText().toString().trim());
            // The context must be a BrowserHost, because the site store comes from it. The task
            // calls the listener later, on the main thread.
            new EngineUpdateTask(((BrowserHost) context).getSiteStore(), site, listener).execute();
        });
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (dialog, which) -> {
        });
    }
}
