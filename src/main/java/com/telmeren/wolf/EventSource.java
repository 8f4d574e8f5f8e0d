/*
 * Something whose status a listener can read, such as EngineUpdateTask's 0, 1 or 2.
 */
package com.telmeren.wolf;

public interface EventSource {
    int getStatus();
}
