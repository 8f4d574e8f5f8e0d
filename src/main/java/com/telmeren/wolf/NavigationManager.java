package com.telmeren.wolf;

public interface NavigationManager {
    int getEntryCount();

    void popBack();
}
