/*
 * Declares PlaceholderFragment, an empty subclass of PlaceholderBase with no members.
 */
package com.telmeren.wolf;

public class PlaceholderFragment extends PlaceholderBase {
}
