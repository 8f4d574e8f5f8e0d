/*
 * Lays out a padded row of spinner and text. The spinner shows only for state 6; every other
 * state, 7 included, hides it.
 */
package com.telmeren.wolf;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

// Shown while an experiment's job runs: bind(obj) shows what runs, setState(6) shows it running,
// setState(7) stopped, complete() closes the dialog.
public class LoadingDialog extends Dialog {
    private final ProgressBar progress;
    private final TextView text;

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        LinearLayout content = new LinearLayout(context);
        content.setPadding(32, 32, 32, 32);
        progress = new ProgressBar(context);
        text = new TextView(context);
        content.addView(progress);
        content.addView(text);
        setContentView(content);
    }

    public void bind(Object obj) {
        // String.valueOf turns null into the text "null", so bind does not fail on a missing
        // object.
        text.setText(String.valueOf(obj));
    }

    public void setState(int state) {
        progress.setVisibility(state == 6 ? View.VISIBLE : View.GONE);
    }

    /**
     * Only dismisses, so the dialog can be shown again with its current text and state.
     */
    public void complete() {
        dismiss();
    }
}
