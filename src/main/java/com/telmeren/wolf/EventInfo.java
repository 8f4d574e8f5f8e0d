/*
 * Empty marker type for onEvent's info argument, which may be null.
 */
package com.telmeren.wolf;

public interface EventInfo {
}
