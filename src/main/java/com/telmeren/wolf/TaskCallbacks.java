package com.telmeren.wolf;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;

import java.util.concurrent.Executor;

// Runs a callback on the executor when the task ends, at once if it has.
public final class TaskCallbacks {
    public static <V> void attach(PendingTask<V> task, FutureCallback<? super V> callback, Executor executor) {
        Futures.addCallback(task, callback, executor);
    }
}
