package com.telmeren.wolf;

// An activity that hosts the app's fragments.
public class HostActivity extends MessageTarget {
}
