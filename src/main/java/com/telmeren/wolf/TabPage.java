package com.telmeren.wolf;

// A page of the home screen's tabs: its title resource and the name it is tracked under.
public abstract class TabPage extends PlaceholderBase {
    public abstract int getTitle();

    public String getTrackName() {
        return getClass().getSimpleName();
    }
}
