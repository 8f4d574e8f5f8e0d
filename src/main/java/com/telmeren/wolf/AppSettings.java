/*
 * Reads and writes boolean flags in the shared settings, and a key never written reads as false.
 * apply() updates the value in memory at once and writes it to disk later.
 */
package com.telmeren.wolf;

// Settings that default to false, through PrefsProvider.
public class AppSettings {
    public boolean isHintShown() {
        return PrefsProvider.get().getBoolean("hint_shown", false);
    }

    public void setHintShown(boolean shown) {
        PrefsProvider.get().edit().putBoolean("hint_shown", shown).apply();
    }

    public boolean isFeatureEnabled() {
        return PrefsProvider.get().getBoolean("feature_enabled", false);
    }
}
