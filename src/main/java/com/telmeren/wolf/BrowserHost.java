/*
 * Owns one SiteStore, BadgeStore and AppSettings per activity, and each has two getters that
 * return the same object. Sign-in and billing answers come from SignIn and Billing. The startup
 * and open-in-browser flags read the shared settings and are false when never set. sendAction
 * wraps a code in a Message and hands it to the fragments through MessageTarget.
 */
package com.telmeren.wolf;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

// The app's state as the fragments read it: sites, badges, settings, sign-in and billing.
public class BrowserHost extends HostActivity {
    private final SiteStore siteStore = new SiteStore();
    private final BadgeStore badgeStore = new BadgeStore(this);
    private final AppSettings settings = new AppSettings();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate, which can restore fragments that read settings through
        // PrefsProvider.
        InstanceProvider.getInstance().context = getApplicationContext();
        super.onCreate(savedInstanceState);
    }

    public boolean isLoggedIn() {
        return SignIn.isSignedIn();
    }

    public boolean isPremium() {
        return Billing.isPaid();
    }

    public SiteStore getSiteRepository() {
        return siteStore;
    }

    public SiteStore getSiteStore() {
        return siteStore;
    }

    public BadgeStore getBadgeStore() {
        return badgeStore;
    }

    public AppSettings getConfig() {
        return settings;
    }

    public AppSettings getSettings() {
        return settings;
    }

    public boolean isStartupDone() {
        return PrefsProvider.get().getBoolean("startup_done", false);
    }

    public boolean isOpenInBrowserEnabled() {
        return PrefsProvider.get().getBoolean("open_in_browser", false);
    }

    public Context getCurrentContext() {
        return this;
    }

    public void sendAction(int what) {
        // arg1 starts at 0, so the fragments keep receiving the message until one sets it to
        // R.id.no.
        Message msg = Message.obtain();
        msg.what = what;
        handleMessage(msg);
    }
}
