/*
 * Holds one eagerly created SharedComponent that every caller gets back.
 */
package com.telmeren.wolf;

public final class InstanceProvider {
    public static final SharedComponent instance = new SharedComponent();

    public static SharedComponent getInstance() {
        return instance;
    }
}
