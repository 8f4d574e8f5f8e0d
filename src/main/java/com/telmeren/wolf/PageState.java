package com.telmeren.wolf;

// An open page: its address and title.
public final class PageState {
    public final String url;
    public final String title;

    public PageState(String url, String title) {
        this.url = url;
        this.title = title;
    }
}
