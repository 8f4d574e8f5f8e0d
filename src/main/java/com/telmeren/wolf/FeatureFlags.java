package com.telmeren.wolf;

// Features with a badge that shows while the feature is enabled and not yet seen.
public enum FeatureFlags {
    HISTORY, SEARCH, TABS;

    private boolean enabled;
    boolean seen;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
