package com.telmeren.wolf;

// Stands in for the string decoder, which this source does not hold: hidden strings stay hidden,
// decode gives back what it is given.
public final class Strings {
    public static String decode(String s) {
        return s;
    }
}
