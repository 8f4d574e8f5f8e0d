package com.telmeren.wolf;

import com.google.common.util.concurrent.AbstractFuture;

// A task whose end can be listened to: set or setException ends it.
public class PendingTask<V> extends AbstractFuture<V> {
    @Override
    public boolean set(V value) {
        return super.set(value);
    }

    @Override
    public boolean setException(Throwable failure) {
        return super.setException(failure);
    }
}
