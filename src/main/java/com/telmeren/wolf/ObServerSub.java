/*
 * Receives a notification with its source, the event and extra info.
 */
package com.telmeren.wolf;

public interface ObServerSub {
    void onNotify(ObservedSource source, ObserverEvent event, Object info);
}
