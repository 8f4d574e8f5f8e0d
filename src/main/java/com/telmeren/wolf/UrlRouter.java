package com.telmeren.wolf;

// Hands the url of a known site to the app that views it.
public final class UrlRouter {
    public static void route(String url) {
        ActivityOpener.open(InstanceProvider.getInstance().context, url);
    }
}
