package com.telmeren.wolf;

import com.wolflab.cloud.browser.R;

// Which feature badges were seen, kept in SharedPreferences; a change reaches the fragments as R.id.nd.
public class BadgeStore {
    private final BrowserHost host;

    public BadgeStore(BrowserHost host) {
        this.host = host;
    }

    public void refresh() {
        for (FeatureFlags flag : FeatureFlags.values()) {
            flag.seen = PrefsProvider.get().getBoolean("seen_" + flag, false);
        }
    }

    public void markSeen(FeatureFlags flag) {
        PrefsProvider.get().edit().putBoolean("seen_" + flag, true).apply();
        flag.seen = true;
        host.sendAction(R.id.nd);
    }
}
