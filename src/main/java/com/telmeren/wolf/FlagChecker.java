/*
 * One shared instance. shouldShow is true only for an enabled flag whose badge is not yet seen.
 */
package com.telmeren.wolf;

public final class FlagChecker {
    public static final FlagChecker INSTANCE = new FlagChecker();

    public boolean isEnabled(FeatureFlags flag) {
        return flag.isEnabled();
    }

    public boolean shouldShow(FeatureFlags flag) {
        return flag.isEnabled() && !flag.seen;
    }
}
