package com.telmeren.wolf;

import java.util.HashMap;
import java.util.Map;

// Stand-in for the experiment server: assigns no group or config until a test or a try sets one.
public final class ExperimentServer {
    private static final Map<Integer, String> groups = new HashMap<>();
    private static final Map<Integer, String> configs = new HashMap<>();

    public static void assign(int id, String group, String config) {
        groups.put(id, group);
        configs.put(id, config);
    }

    public static String groupOf(int id) {
        return groups.get(id);
    }

    public static String configOf(int id) {
        return configs.get(id);
    }
}
