/*
 * Adapts a caller-owned list of TabPage fragments to a pager. The list is held by reference and
 * not copied, so positions, count and items follow whatever the caller puts in it.
 */
package com.telmeren.wolf;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {
    private final List<TabPage> pages;

    public TabPagerAdapter(FragmentManager manager, List<TabPage> pages) {
        super(manager);
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    // A page keeps its fragment tag when the pages change around it.
    @Override
    public long getItemId(int position) {
        // The title resource id serves as the stable item id, so two pages with the same title
        // would share one fragment tag.
        return pages.get(position).getTitle();
    }

    @Override
    public int getCount() {
        return pages.size();
    }
}
