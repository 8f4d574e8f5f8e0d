/*
 * Empty marker type for the event passed to ObServerSub.onNotify.
 */
package com.telmeren.wolf;

public interface ObserverEvent {
}
