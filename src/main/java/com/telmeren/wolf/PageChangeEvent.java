package com.telmeren.wolf;

// The home screen's page change: the page left and the page shown.
public final class PageChangeEvent {
    public final TabPage from;
    public final TabPage to;

    public PageChangeEvent(TabPage from, TabPage to) {
        this.from = from;
        this.to = to;
    }
}
