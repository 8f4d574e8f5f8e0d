package com.telmeren.wolf;

// Whether the startup screen was shown in this process.
public final class StartupState {
    public static boolean shown;
}
