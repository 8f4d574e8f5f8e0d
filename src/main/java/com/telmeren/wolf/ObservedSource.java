/*
 * Empty marker type for the source passed to ObServerSub.onNotify.
 */
package com.telmeren.wolf;

public interface ObservedSource {
}
