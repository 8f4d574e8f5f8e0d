package com.telmeren.wolf;

import java.util.HashMap;
import java.util.Map;

// The last result delivered for each key (null where a key's value was missing).
public final class ResultRegistry {
    private final Map<String, DeliveredResult> results = new HashMap<>();

    public void deliver(String key, DeliveredResult result) {
        results.put(key, result);
    }

    public DeliveredResult get(String key) {
        return results.get(key);
    }
}
