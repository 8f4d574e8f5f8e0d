/*
 * Subclasses override the no-op hooks. host and activity are null until onAttach and then hold the
 * same object, one of them typed as T. A false from onBackPressed leaves the press to the
 * activity.
 */
package com.telmeren.wolf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.fragment.app.Fragment;

// The app's fragments: the host they are attached to, and delayed messages that reach
// onAction(what) and then handleMessage(msg).
public class BaseFragment<T extends HostActivity> extends Fragment {
    public T host;
    public HostActivity activity;

    /**
     * Runs on the main looper, so delayed actions arrive on the UI thread. onAction sees the what
     * code before handleMessage gets the whole message.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        onAction(msg.what);
        handleMessage(msg);
        return true;
    });

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The attaching context must be a HostActivity, or this cast throws ClassCastException.
        host = (T) context;
        activity = (HostActivity) context;
    }

    public void handleMessage(Message msg) {
    }

    public boolean onBackPressed() {
        return false;
    }

    public void onAction(int action) {
    }

    public void sendActionDelayed(int action, long delayMillis) {
        handler.sendEmptyMessageDelayed(action, delayMillis);
    }

    public void sendMessageDelayed(Message msg, long delayMillis) {
        handler.sendMessageDelayed(msg, delayMillis);
    }

    /**
     * Drops every pending message with this what code, including ones queued through
     * sendMessageDelayed.
     */
    public void removeAction(int action) {
        handler.removeMessages(action);
    }
}
