/*
 * Receives an event: its source, extra info that may be null, and a payload.
 */
package com.telmeren.wolf;

public interface EventListener {
    void onEvent(EventSource sender, EventInfo info, Object o);
}
