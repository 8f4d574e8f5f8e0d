package com.telmeren.wolf;

import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Executor;

public final class CallbackExecutors {
    // Runs on the thread that ends the task.
    public static final Executor DEFAULT = MoreExecutors.directExecutor();
}
