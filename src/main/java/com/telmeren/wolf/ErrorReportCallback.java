package com.telmeren.wolf;

import android.util.Log;

import com.google.common.util.concurrent.FutureCallback;

// Reports its message, with the failure, as an error when the task fails.
public class ErrorReportCallback implements FutureCallback<Object> {
    public final String message;

    public ErrorReportCallback(String message) {
        this.message = message;
    }

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onFailure(Throwable failure) {
        Log.e("ErrorNotifier", message, failure);
    }
}
