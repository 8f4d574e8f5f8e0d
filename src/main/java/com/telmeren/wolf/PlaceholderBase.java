package com.telmeren.wolf;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

// A fragment that shows a placeholder page: a plain grey surface.
public class PlaceholderBase extends BaseFragment<HostActivity> {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(inflater.getContext());
        view.setBackgroundColor(0xFFF1F3F4);
        return view;
    }
}
