/*
 * Drives the home screen of BrowserActivity under Robolectric. Each test builds the activity
 * through start, which drains the main looper and returns the primary navigation fragment as the
 * MainTabFragment. Tests then act through clicks or through messages given to
 * activity.dispatchMessage, and check views, started intents, toasts and logs. Sign-in, paid
 * state, preferences and experiment assignments are global, so @Before points InstanceProvider at
 * the application and @After resets sign-in, billing and the two experiment ids these tests
 * assign. A Recorder fragment added on top captures the messages handed to fragments and can mark
 * them consumed.
 */
package com.telmeren.wolf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.wolflab.cloud.browser.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Kept so tests can drive later lifecycle steps, such as pause, resume, stop and destroy,
     * after start.
     */
    private ActivityController<BrowserActivity> controller;
    private BrowserActivity activity;

    // A fragment on top of the home screen that records the messages it is given.
    public static class Recorder extends BaseFragment<HostActivity> {
        /**
         * seen and objs grow in step, so an index found in seen locates the matching obj, as the
         * tab-switch test does with indexOf.
         */
        final List<Integer> seen = new ArrayList<>();
        final List<Object> objs = new ArrayList<>();
        boolean consume;

        @Override
        public void handleMessage(Message msg) {
            seen.add(msg.what);
            objs.add(msg.obj);
            // Setting arg1 to R.id.no is how a handler marks a message consumed. The delivery test
            // expects dispatch to stop at this fragment.
            if (consume) {
                msg.arg1 = R.id.no;
            }
        }
    }

    /**
     * setup runs create, start and resume, and idle then drains posted work. The cast expects the
     * home fragment to be the primary navigation fragment right after launch.
     */
    private MainTabFragment start() {
        controller = Robolectric.buildActivity(BrowserActivity.class).setup();
        activity = controller.get();
        idle();
        return (MainTabFragment) activity.getSupportFragmentManager().getPrimaryNavigationFragment();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Recorder addRecorder() {
        Recorder recorder = new Recorder();
        // commitNow attaches the recorder synchronously, so it is in place before the next message
        // is sent.
        activity.getSupportFragmentManager().beginTransaction().add(recorder, "recorder").commitNow();
        return recorder;
    }

    /**
     * Fills only what, arg2 and obj, so arg1 stays 0 unless a handler sets it. The looper is
     * drained after dispatch so that posted reactions have run before the assertions.
     */
    private void send(int what, int arg2, Object obj) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg2 = arg2;
        msg.obj = obj;
        activity.dispatchMessage(msg);
        idle();
    }

    /**
     * DrawerLayout animates with a scroller. This advances the clock by 100 frames of 16 ms each
     * (1.6 s) and calls computeScroll after every frame, so the drawer has settled open or closed
     * before it is returned.
     */
    private DrawerLayout settledDrawer(MainTabFragment home) {
        DrawerLayout drawer = home.getView().findViewById(R.id.g0);
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        return drawer;
    }

    /**
     * Tabs use custom views, and each title text sits inside one of them under R.id.wx.
     */
    private static TextView tabText(TabLayout tabs, int i) {
        return tabs.getTabAt(i).getCustomView().findViewById(R.id.wx);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call consumes one intent and
     * returns null once none is left.
     */
    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Before
    public void setContext() {
        // Set before any activity is built, so code that reads the shared component's context
        // finds the application.
        InstanceProvider.getInstance().context = RuntimeEnvironment.getApplication();
    }

    @After
    public void reset() {
        // These flags and assignments are static. Without this reset, one test's sign-in, paid
        // state or experiment would carry into the next test.
        SignIn.setSignedIn(false);
        Billing.setPaidForTest(false);
        for (int id : new int[]{400007, 600002}) {
            ExperimentServer.assign(id, null, null);
        }
    }

    /**
     * Signed out, there are two tabs and the second page is current. The first title is expected
     * in colour hi and the second in hj, and the side menu is hidden.
     */
    @Test
    public void startSignedOutShowsTwoTabsWithTheSecondPageCurrent() {
        MainTabFragment home = start();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.l7) instanceof MainTabFragment);
        TabLayout tabs = home.getView().findViewById(R.id.wy);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Sites", tabText(tabs, 0).getText().toString());
        assertEquals("News", tabText(tabs, 1).getText().toString());
        assertEquals(activity.getColor(R.color.hi), tabText(tabs, 0).getCurrentTextColor());
        assertEquals(activity.getColor(R.color.hj), tabText(tabs, 1).getCurrentTextColor());
        assertEquals(home.secondPage, home.currentPage);
        assertEquals(View.GONE, home.drawerMenu.getVisibility());
    }

    /**
     * Signed in, there are four tabs with "For you" first, and pager position 1 is current. The
     * side menu shows, and the login entry starts an ACTION_VIEW intent.
     */
    @Test
    public void startSignedInShowsFourTabsSideMenuAndLogin() {
        SignIn.setSignedIn(true);
        MainTabFragment home = start();
        TabLayout tabs = home.getView().findViewById(R.id.wy);
        assertEquals(4, tabs.getTabCount());
        assertEquals("For you", tabText(tabs, 0).getText().toString());
        assertEquals(1, home.pager.getCurrentItem());
        assertEquals(View.VISIBLE, home.drawerMenu.getVisibility());
        home.loginEntry.performClick();
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
    }

    /**
     * Selecting tab 0 must do several things: move the user-visible hint to the first page,
     * deliver an R.id.pf message whose event runs from the second page to the first, hide tab 0's
     * indicator, and store seen_TABS in preferences.
     */
    @Test
    public void switchingTabsSwitchesPageDispatchesPageChangeAndMarksTabsSeen() {
        SignIn.setSignedIn(true);
        MainTabFragment home = start();
        Recorder recorder = addRecorder();
        TabLayout tabs = home.getView().findViewById(R.id.wy);
        View indicator = tabs.getTabAt(0).getCustomView().findViewById(R.id.a0b);
        assertEquals(View.VISIBLE, indicator.getVisibility());

        tabs.getTabAt(0).select();
        idle();
        assertEquals(home.firstPage, home.currentPage);
        assertTrue(home.firstPage.getUserVisibleHint());
        assertFalse(home.secondPage.getUserVisibleHint());
        // indexOf finds the first R.id.pf message, and objs at the same index holds its
        // PageChangeEvent.
        PageChangeEvent event = (PageChangeEvent) recorder.objs.get(recorder.seen.indexOf(R.id.pf));
        assertEquals(home.secondPage, event.from);
        assertEquals(home.firstPage, event.to);
        assertEquals(activity.getColor(R.color.hi), tabText(tabs, 0).getCurrentTextColor());
        assertEquals(activity.getColor(R.color.hj), tabText(tabs, 1).getCurrentTextColor());
        assertEquals(View.GONE, indicator.getVisibility());
        assertTrue(PrefsProvider.get().getBoolean("seen_TABS", false));
    }

    /**
     * The R.id.r9 button opens the drawer, and back closes it without finishing the activity.
     * Setting the paid state and then sending R.id.ov swaps the crown drawable from mh to mg.
     */
    @Test
    public void hamburgerOpensDrawerWithCrownAndBackClosesIt() {
        MainTabFragment home = start();
        home.getView().findViewById(R.id.r9).performClick();
        DrawerLayout drawer = settledDrawer(home);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        ImageView crown = home.getView().findViewById(R.id.a10);
        // The drawable is checked by the resource id it was created from.
        assertEquals(R.drawable.mh, shadowOf(crown.getDrawable()).getCreatedFromResId());

        activity.onBackPressed();
        assertFalse(settledDrawer(home).isDrawerOpen(Gravity.START));
        // The drawer takes the back press, so the activity stays open.
        assertFalse(activity.isFinishing());

        Billing.setPaidForTest(true);
        send(R.id.ov, 0, null);
        assertEquals(R.drawable.mg, shadowOf(crown.getDrawable()).getCreatedFromResId());
    }

    /**
     * R.id.r5 starts hidden and the footer text is fixed. Each later row click starts its own
     * screen, except r7, which opens ShareDialog. Because nextStarted pops one intent, each
     * assertion reads the intent of the click just before it.
     */
    @Test
    public void drawerItemsStartTheirScreensAndShare() {
        MainTabFragment home = start();
        View panel = home.getView().findViewById(R.id.ra);
        assertEquals(View.GONE, panel.findViewById(R.id.r5).getVisibility());
        assertEquals("Made with Browser", ((TextView) panel.findViewById(R.id.ys)).getText().toString());

        panel.findViewById(R.id.r4).performClick();
        assertEquals(ActivityRouter.Settings.class.getName(), nextStarted().getComponent().getClassName());
        panel.findViewById(R.id.r8).performClick();
        assertEquals(ActivityRouter.Promo.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(View.GONE, home.upgradeBanner.getVisibility());
        panel.findViewById(R.id.r6).performClick();
        assertNotNull(nextStarted());
        panel.findViewById(R.id.r7).performClick();
        // A dialog fragment is added by a posted transaction, so the looper is drained before the
        // lookup.
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("") instanceof ShareDialog);
    }

    @Test
    public void featureItemShowsWhenTheConfigEnablesIt() {
        // The preference is committed before start, so it is already stored when the home screen
        // is built.
        PrefsProvider.get().edit().putBoolean("feature_enabled", true).commit();
        start();
        View feature = activity.findViewById(R.id.r5);
        assertEquals(View.VISIBLE, feature.getVisibility());
        feature.performClick();
        assertEquals(ActivityRouter.Feature.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * R.id.ol with a text shows the loading dialog. Then m5, m6 and m4 sent with 600011 in arg2
     * must end with a "Done" toast and the dialog closed.
     */
    @Test
    public void loadingDialogFollowsExperimentMessages() {
        MainTabFragment home = start();
        send(R.id.ol, 0, "Syncing");
        assertTrue(home.loadingDialog.isShowing());
        send(R.id.m5, 600011, null);
        send(R.id.m6, 600011, null);
        send(R.id.m4, 600011, null);
        assertEquals("Done", ShadowToast.getTextOfLatestToast());
        assertFalse(home.loadingDialog.isShowing());

        // Built by hand because send leaves arg1 at 0. R.id.p7 takes a string resource id from
        // arg1 and toasts that string.
        Message toast = Message.obtain();
        toast.what = R.id.p7;
        toast.arg1 = R.string.eq;
        // No idle follows, so the toast must be shown during the dispatch itself.
        activity.dispatchMessage(toast);
        assertEquals("Bookmark saved", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Sign-in changes after start, so R.id.mn must rebuild the tabs to four. R.id.ne clears the
     * search input. R.id.o9 is consumed and folds the side menu, which stays visible with its back
     * button hidden.
     */
    @Test
    public void messagesAfterSignInClearSearchAndConsumeSideMenu() {
        MainTabFragment home = start();
        SignIn.setSignedIn(true);
        send(R.id.mn, 0, null);
        assertEquals(4, ((TabLayout) home.getView().findViewById(R.id.wy)).getTabCount());

        home.searchInput.setText("query");
        send(R.id.ne, 0, null);
        assertEquals("", home.searchInput.getText().toString());

        // Dispatched directly rather than through send, so arg1 can be read afterwards on the same
        // Message.
        Message msg = Message.obtain();
        msg.what = R.id.o9;
        activity.dispatchMessage(msg);
        assertEquals(R.id.no, msg.arg1);
        assertEquals(View.VISIBLE, home.drawerMenu.getVisibility());
        assertEquals(View.GONE, home.drawerMenu.backButton.getVisibility());
    }

    /**
     * The stored site matches the requested url, so R.id.nh routes that url to an outside app and
     * creates no page fragment. R.id.oo with an unknown address pushes a WebBrowserFragment onto
     * the back stack and hides the home screen.
     */
    @Test
    public void urlOfAKnownSiteIsRoutedOthersOpenAPage() {
        PrefsProvider.get().edit().putString("sites", "[{\"name\":\"News\",\"url\":\"https://news.example/\",\"type\":\"\"}]").commit();
        MainTabFragment home = start();
        send(R.id.nh, 0, "https://news.example/today");
        // Routing starts the intent through the application context, so the intent is read from
        // the application's shadow and not the activity's.
        Intent routed = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("https://news.example/today", routed.getDataString());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("WebBrowserFragment"));

        send(R.id.oo, 0, "https://other.example/");
        // One R.id.oo message raises openCount from 0 to 1.
        assertEquals(1, home.openCount);
        Fragment page = activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        assertTrue(page instanceof WebBrowserFragment);
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(home.isHidden());
    }

    /**
     * Assigning "b" to experiment 600002 shows the sync banner. A header click opens History and,
     * once posted work has run, hides the banner. R.id.ok is consumed and opens History as well.
     */
    @Test
    public void historyOpensFromMessageAndHeaderAndMarksBadgeSeen() {
        ExperimentServer.assign(600002, "b", null);
        MainTabFragment home = start();
        assertEquals(View.VISIBLE, home.syncBanner.getVisibility());
        home.headerContainer.performClick();
        assertEquals(ActivityRouter.History.class.getName(), nextStarted().getComponent().getClassName());
        // The banner is hidden only after the looper runs, so idle is needed before this check.
        idle();
        assertEquals(View.GONE, home.syncBanner.getVisibility());

        Message msg = Message.obtain();
        msg.what = R.id.ok;
        activity.dispatchMessage(msg);
        assertEquals(R.id.no, msg.arg1);
        assertEquals(ActivityRouter.History.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Assigning "a" to experiment 400007 makes start open the promo, and a pause followed by a
     * resume must not start it a second time.
     */
    @Test
    public void startupPromoOpensOnceWhenEligible() {
        ExperimentServer.assign(400007, "a", null);
        start();
        assertEquals(ActivityRouter.Promo.class.getName(), nextStarted().getComponent().getClassName());
        controller.pause().resume();
        assertNull(nextStarted());
    }

    @Test
    public void startupPromoStaysClosedWhenStartupIsDone() {
        ExperimentServer.assign(400007, "a", null);
        // With startup_done stored, the same assignment opens nothing.
        PrefsProvider.get().edit().putBoolean("startup_done", true).commit();
        start();
        assertNull(nextStarted());
    }

    /**
     * Destroying the activity must dismiss the loading dialog, stop experiment 600011, and log
     * "experiment|finish|600011" under the Analytics tag.
     */
    @Test
    public void destroyCancelsDialogFinishesExperimentAndTracksOpens() {
        MainTabFragment home = start();
        send(R.id.ol, 0, "Syncing");
        ExperimentManager.get(600011).start();
        controller.pause().stop().destroy();
        assertFalse(home.loadingDialog.isShowing());
        assertFalse(ExperimentManager.get(600011).isRunning());
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(log -> log.msg.equals("experiment|finish|600011")));
    }

    /**
     * With the recorder consuming, the hamburger's R.id.oe message stops at the recorder, so the
     * drawer never opens. seen holding only R.id.oe shows that no other message reached it.
     */
    @Test
    public void deliveryStopsAtTheFragmentThatConsumes() {
        MainTabFragment home = start();
        Recorder recorder = addRecorder();
        recorder.consume = true;
        home.getView().findViewById(R.id.r9).performClick();
        assertEquals(List.of(R.id.oe), recorder.seen);
        assertFalse(settledDrawer(home).isDrawerOpen(Gravity.START));
    }
}
