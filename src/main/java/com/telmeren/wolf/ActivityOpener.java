package com.telmeren.wolf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class ActivityOpener {
    // Opens the url in the app that views it.
    public static void open(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
