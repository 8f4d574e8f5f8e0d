package com.telmeren.wolf;

// An activity that hosts the app's fragments; x() gives its fragment manager.
public class HostActivity extends MessageTarget {
    public FragmentSupport x() {
        return new FragmentSupport(getSupportFragmentManager());
    }
}
