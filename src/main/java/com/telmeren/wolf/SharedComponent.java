package com.telmeren.wolf;

import android.content.Context;

// The app-wide component: the application context and the registry of delivered results.
public final class SharedComponent {
    public Context context;
    private final ResultRegistry registry = new ResultRegistry();

    public SharedComponent services() {
        return this;
    }

    public ResultRegistry resultRegistry() {
        return registry;
    }
}
