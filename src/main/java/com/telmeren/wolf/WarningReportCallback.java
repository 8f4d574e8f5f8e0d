package com.telmeren.wolf;

import android.util.Log;

// Reports its message, with the failure, as a warning when the task fails.
public class WarningReportCallback extends ErrorReportCallback {
    public WarningReportCallback(String message) {
        super(message);
    }

    @Override
    public void onFailure(Throwable failure) {
        Log.w("ErrorNotifier", message, failure);
    }
}
