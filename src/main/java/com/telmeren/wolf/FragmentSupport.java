package com.telmeren.wolf;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

// The support FragmentManager under the names the fragments call.
public final class FragmentSupport implements NavigationManager {
    public final FragmentManager manager;

    public FragmentSupport(FragmentManager manager) {
        this.manager = manager;
    }

    public Fragment getPrimaryNavigationFragment() {
        return manager.getPrimaryNavigationFragment();
    }

    public FragmentTx beginTransaction() {
        return new FragmentTx(manager.beginTransaction());
    }

    @Override
    public int getEntryCount() {
        return manager.getBackStackEntryCount();
    }

    @Override
    public void popBack() {
        manager.popBackStack();
    }
}
