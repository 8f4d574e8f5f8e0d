package com.telmeren.wolf;

// A page of the home screen's tabs: its title resource, the name it is tracked under, and
// l(visible) as its user-visible hint.
public abstract class TabPage extends PlaceholderBase {
    public abstract int getTitle();

    public String getTrackName() {
        return getClass().getSimpleName();
    }

    public void l(boolean visible) {
        setUserVisibleHint(visible);
    }
}
