/*
 * Sets up the home fragment once and lets it handle the back button first.
 */
package com.telmeren.wolf;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.wolflab.cloud.browser.R;

// The launcher: the home screen (MainTabFragment) in R.id.l7; pages open on top of it.
public class BrowserActivity extends HostCallbacks {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.browser_activity);
        // Only on a fresh start. After recreation the fragment manager restores the home fragment
        // itself, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            MainTabFragment home = new MainTabFragment();
            // Marked primary so that onBackPressed can find it.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.l7, home)
                    .setPrimaryNavigationFragment(home)
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment top = getSupportFragmentManager().getPrimaryNavigationFragment();
        // The default back handling runs when there is no primary fragment, when it is not a
        // BaseFragment, or when its onBackPressed returns false.
        if (!(top instanceof BaseFragment) || !((BaseFragment<?>) top).onBackPressed()) {
            super.onBackPressed();
        }
    }
}
