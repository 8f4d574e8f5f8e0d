package com.telmeren.wolf;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

// Adds a site to the site store off the main thread, then tells its listener on the main thread:
// status 0 saved, 2 failed (1 while it runs).
public class EngineUpdateTask implements EventSource, Runnable {
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    private final SiteStore store;
    private final SiteEntry site;
    private final EventListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile int status = 1;

    public EngineUpdateTask(SiteStore store, SiteEntry site, EventListener listener) {
        this.store = store;
        this.site = site;
        this.listener = listener;
    }

    public void execute() {
        EXECUTOR.execute(this);
    }

    @Override
    public void run() {
        boolean saved;
        try {
            saved = store.add(site);
        } catch (JSONException e) {
            saved = false;
        }
        status = saved ? 0 : 2;
        mainHandler.post(() -> listener.onEvent(this, null, site));
    }

    @Override
    public int getStatus() {
        return status;
    }
}
