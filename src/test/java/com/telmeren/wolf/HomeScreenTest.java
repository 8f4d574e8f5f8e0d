package com.telmeren.wolf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.wolflab.cloud.browser.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private ActivityController<BrowserActivity> controller;

    private MainTabFragment start() {
        controller = Robolectric.buildActivity(BrowserActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment home = controller.get().getSupportFragmentManager().getPrimaryNavigationFragment();
        assertTrue(home instanceof MainTabFragment);
        return (MainTabFragment) home;
    }

    @After
    public void reset() {
        SignIn.setSignedIn(false);
    }

    private String tabTitle(TabLayout tabs, int i) {
        return ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.wx)).getText().toString();
    }

    @Test
    public void startShowsTwoTabsSignedOut() {
        MainTabFragment home = start();
        TabLayout tabs = home.X().findViewById(R.id.wy);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Sites", tabTitle(tabs, 0));
        assertEquals(home.secondPage, home.currentPage);
        assertEquals(View.GONE, home.drawerMenu.getVisibility());
    }

    @Test
    public void startShowsFourTabsSignedIn() {
        SignIn.setSignedIn(true);
        MainTabFragment home = start();
        TabLayout tabs = home.X().findViewById(R.id.wy);
        assertEquals(4, tabs.getTabCount());
        assertEquals(1, home.pager.getCurrentItem());
        assertTrue(home.loginEntry.hasOnClickListeners());
    }
}
