package com.telmeren.wolf;

// Stand-in for the billing service: unpaid; only a test's own call sets it paid.
public final class Billing {
    private static boolean paid;

    public static boolean isPaid() {
        return paid;
    }

    public static void setPaidForTest(boolean value) {
        paid = value;
    }
}
