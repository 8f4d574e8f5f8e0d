package com.telmeren.wolf;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

// A pager adapter over the activity's fragments; b() tells the pager that its pages changed.
public abstract class PagerAdapterBase extends FragmentPagerAdapter {
    public PagerAdapterBase(FragmentManager manager) {
        super(manager);
    }

    public void b() {
        notifyDataSetChanged();
    }
}
