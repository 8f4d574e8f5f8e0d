package com.telmeren.wolf;

// Stand-in for the sign-in service: signed out until a test or a try signs in.
public final class SignIn {
    private static boolean signedIn;

    public static boolean isSignedIn() {
        return signedIn;
    }

    public static void setSignedIn(boolean value) {
        signedIn = value;
    }
}
