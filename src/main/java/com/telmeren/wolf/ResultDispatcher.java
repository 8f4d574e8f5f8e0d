/*
 * Holds one component for its lifetime. componentOf reads it from the given dispatcher, which must
 * not be null.
 */
package com.telmeren.wolf;

// Hands results to its component.
public class ResultDispatcher {
    private final SharedComponent component;

    public ResultDispatcher(SharedComponent component) {
        this.component = component;
    }

    public static SharedComponent componentOf(ResultDispatcher dispatcher) {
        return dispatcher.component;
    }
}
