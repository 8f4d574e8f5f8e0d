package com.telmeren.wolf;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

// A FragmentTransaction under the names the fragments call.
public final class FragmentTx {
    private final FragmentTransaction transaction;

    public FragmentTx(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    public FragmentTx hide(Fragment fragment) {
        transaction.hide(fragment);
        return this;
    }

    public FragmentTx add(int containerId, Fragment fragment, String tag) {
        transaction.add(containerId, fragment, tag);
        return this;
    }

    public FragmentTx setPrimaryNavigationFragment(Fragment fragment) {
        transaction.setPrimaryNavigationFragment(fragment);
        return this;
    }

    public FragmentTx addToBackStack(String name) {
        transaction.addToBackStack(name);
        return this;
    }

    public int commit() {
        return transaction.commit();
    }
}
