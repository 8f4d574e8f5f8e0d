/*
 * Immutable record of a result: its label, its value and a timestamp, each set once.
 */
package com.telmeren.wolf;

public final class DeliveredResult {
    public final String label;
    public final String value;
    public final long timestamp;

    public DeliveredResult(String label, String value, long timestamp) {
        this.label = label;
        this.value = value;
        this.timestamp = timestamp;
    }
}
