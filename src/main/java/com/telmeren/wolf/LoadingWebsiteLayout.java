/*
 * A full cover with a centred spinner and a Close text at the top end. startLoading shows it with
 * the icon hidden. finishLoading and a tap on Close both go through close, which clears loading,
 * hides the cover and tells the listener.
 */
package com.telmeren.wolf;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

// The cover shown while a site loads, with a close icon for when loading takes long.
public class LoadingWebsiteLayout extends FrameLayout {
    public interface Listener {
        void onLoadingEnd(LoadingWebsiteLayout layout);
    }

    private final TextView closeIcon;
    private Listener listener;
    private boolean loading;

    public LoadingWebsiteLayout(Context context) {
        super(context);
        // Opaque white, so the page beneath stays hidden while loading.
        setBackgroundColor(0xFFFFFFFF);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        closeIcon = new TextView(context);
        closeIcon.setText("Close");
        closeIcon.setPadding(32, 32, 32, 32);
        closeIcon.setVisibility(GONE);
        closeIcon.setOnClickListener(v -> close());
        addView(closeIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void startLoading() {
        loading = true;
        // Each start hides the icon again, so a caller that showed it for a slow load must show it
        // again.
        closeIcon.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    public void finishLoading() {
        close();
    }

    /**
     * The listener hears every close, even when loading was never started or has already ended, so
     * it can be called more than once.
     */
    public void close() {
        loading = false;
        setVisibility(GONE);
        if (listener != null) {
            listener.onLoadingEnd(this);
        }
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Returned so that a caller can show the icon, since this class only ever hides it.
     */
    public View getCloseIcon() {
        return closeIcon;
    }
}
