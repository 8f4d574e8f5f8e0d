package com.telmeren.wolf;

import android.os.Message;

// The host as the home screen calls it: dispatchMessage hands a message to the fragments.
public class HostCallbacks extends BrowserHost {
    public void dispatchMessage(Message msg) {
        handleMessage(msg);
    }
}
