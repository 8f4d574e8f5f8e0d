/*
 * Tests a WebBrowserFragment page. @Before clears the static bannerShown flag, launches the
 * activity, sends R.id.o4 with a fixed address and takes the primary navigation fragment as the
 * page. Helpers drain or advance the main looper, dispatch messages and return them for arg1
 * checks, seed two WebView history entries, tap only shown views, and type into the search field
 * with the Go action. The tests then cover the loading cover, the order of back handling,
 * bookmarks, the page menu, the presenter callbacks and pending searches.
 */
package com.telmeren.wolf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.wolflab.cloud.browser.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PageTest {
    /**
     * Every test's page opens on this address, and the bookmark and site tests reuse it.
     */
    private static final String ADDRESS = "https://example.com/a";
    private BrowserActivity activity;
    private WebBrowserFragment page;

    @Before
    public void openPage() {
        InstanceProvider.getInstance().context = RuntimeEnvironment.getApplication();
        WebBrowserFragment.bannerShown = false;
        activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        idle();
        send(R.id.o4, ADDRESS);
        page = (WebBrowserFragment) activity.getSupportFragmentManager().getPrimaryNavigationFragment();
    }

    @After
    public void reset() {
        ExperimentServer.assign(400005, null, null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Advances the clock by millis and runs what falls due, for the timed cover, poll and toast
     * steps.
     */
    private static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Returns the Message so callers can read arg1 after the handlers have run, with the looper
     * already drained.
     */
    private Message send(int what, Object obj) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        activity.dispatchMessage(msg);
        idle();
        return msg;
    }

    private ShadowWebView web() {
        return shadowOf(page.webView);
    }

    /**
     * Two entries give the WebView something to go back and forward over, so the shadow's
     * invocation counts can be checked.
     */
    private void history() {
        web().pushEntryToHistory("https://example.org/");
        web().pushEntryToHistory("https://example.net/");
    }

    /**
     * Asserting isShown first makes a click on a folded or hidden bar button fail the test instead
     * of passing silently.
     */
    private static void tap(View view) {
        assertTrue(view.isShown());
        view.performClick();
    }

    /**
     * Sends Go through onEditorAction the way the keyboard would, then drains posted work.
     */
    private void type(String text) {
        page.searchEdit.setText(text);
        page.searchEdit.onEditorAction(EditorInfo.IME_ACTION_GO);
        idle();
    }

    /**
     * The cover's close icon stays GONE until 5000 ms have passed, and clicking it ends loading.
     */
    @Test
    public void openShowsLoadingCoverAndItsCloseIconAfterFiveSeconds() {
        assertTrue(page.loadingLayout.isLoading());
        assertEquals(View.VISIBLE, page.loadingLayout.getVisibility());
        assertEquals(View.GONE, page.loadingLayout.getCloseIcon().getVisibility());
        wait(5000);
        assertEquals(View.VISIBLE, page.loadingLayout.getCloseIcon().getVisibility());
        page.loadingLayout.getCloseIcon().performClick();
        assertFalse(page.loadingLayout.isLoading());
    }

    @Test
    public void goLoadsAnAddressAndShakesTheHintForWords() {
        type("example.org/news");
        assertEquals("http://example.org/news", web().getLastLoadedUrl());
        assertEquals("example.org/news", page.searchEdit.getText().toString());

        type("just some words");
        assertEquals("http://example.org/news", web().getLastLoadedUrl());
        assertFalse(shadowOf(page.hintView).getAnimations().isEmpty());
    }

    /**
     * Each back press handles one layer, in order. Before 5 s the cover stays although the press
     * is consumed; after that the press closes the cover. Then it hides the banner shown by
     * R.id.ox, closes the menu opened by R.id.p9, and takes one WebView step back. With nothing
     * left, the activity's back pops the page and the home screen returns.
     */
    @Test
    public void backClosesCoverAfterTimeoutThenBannerThenMenuThenGoesBackThenLeaves() {
        assertTrue(page.onBackPressed());
        assertTrue(page.loadingLayout.isLoading());
        wait(5000);
        assertTrue(page.onBackPressed());
        assertFalse(page.loadingLayout.isLoading());

        send(R.id.ox, null);
        assertTrue(page.onBackPressed());
        assertEquals(View.GONE, page.bannerView.getVisibility());

        send(R.id.p9, null);
        assertTrue(page.menu.isShowing());
        assertTrue(page.onBackPressed());
        assertFalse(page.menu.isShowing());

        history();
        assertTrue(page.onBackPressed());
        assertEquals(1, web().getGoBackInvocations());

        activity.onBackPressed();
        idle();
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(activity.getSupportFragmentManager().getPrimaryNavigationFragment() instanceof MainTabFragment);
    }

    /**
     * With "a" assigned to experiment 400005 and the cover closed, back opens ShareDialog once the
     * looper drains.
     */
    @Test
    public void backShowsRatingDialogWhenItsExperimentIsOn() {
        ExperimentServer.assign(400005, "a", null);
        page.loadingLayout.close();
        assertTrue(page.onBackPressed());
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("") instanceof ShareDialog);
    }

    /**
     * R.id.pj is consumed and goes back one step, and R.id.of goes forward one step. The R.id.it
     * control pops the page off the back stack.
     */
    @Test
    public void homeButtonAndMessagesGoBackAndForward() {
        history();
        assertEquals(R.id.no, send(R.id.pj, null).arg1);
        assertEquals(1, web().getGoBackInvocations());
        send(R.id.of, null);
        assertEquals(1, web().getGoForwardInvocations());

        page.getView().findViewById(R.id.it).performClick();
        idle();
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    /**
     * With open_in_browser stored, a page start shows the hint, while the banner waits for the
     * cover to close. Closing the cover shows the banner, its e3 button hides it, and a later
     * R.id.ox does not bring it back. Clicking the hint hides the banner, folds the bar and, 3000
     * ms later, toasts the page address.
     */
    @Test
    public void loadingWithHintShowsBannerOnceAndHintAndCloseHideIt() {
        PrefsProvider.get().edit().putBoolean("open_in_browser", true).commit();
        type("example.org");
        page.webView.getWebViewClient().onPageStarted(page.webView, "http://example.org", null);
        assertEquals(View.VISIBLE, page.hintView.getVisibility());
        assertEquals(View.GONE, page.bannerView.getVisibility());
        page.loadingLayout.close();
        assertEquals(View.VISIBLE, page.bannerView.getVisibility());
        page.bannerView.findViewById(R.id.e3).performClick();
        assertEquals(View.GONE, page.bannerView.getVisibility());
        send(R.id.ox, null);
        assertEquals(View.GONE, page.bannerView.getVisibility());

        // Forced visible again so the check below shows that the hint click is what hides it.
        page.bannerView.setVisibility(View.VISIBLE);
        page.hintView.performClick();
        assertEquals(View.GONE, page.bannerView.getVisibility());
        assertEquals(View.GONE, page.sideMenu.backButton.getVisibility());
        wait(3000);
        assertEquals("http://example.org", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The first R.id.p1 opens BookmarkDialog. After its positive button, the loop polls up to 200
     * times, idling the looper and sleeping 20 ms each time (about 4 s), until the save's toast
     * appears. A second p1 on the saved address toasts instead, and after a new address is typed
     * p1 opens a different dialog.
     */
    @Test
    public void bookmarkSavesThroughTheDialogAndKnownAddressToasts() throws Exception {
        page.url = ADDRESS;
        send(R.id.oo, ADDRESS);
        send(R.id.p1, null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog instanceof BookmarkDialog);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            idle();
            Thread.sleep(20);
        }
        assertEquals("Bookmark saved", ShadowToast.getTextOfLatestToast());
        assertEquals(ADDRESS, activity.getSiteStore().getSites().get(0).getUrl());

        send(R.id.p1, null);
        assertEquals("This address is saved already", ShadowToast.getTextOfLatestToast());

        type("example.org/news");
        send(R.id.p1, null);
        assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * Tapping the unfold control and then the pages button shows the menu with one page and mode
     * 11. R.id.pc and R.id.pd add and remove a PageState, and R.id.pe sets mode 15. An m5 message
     * with 600012 in arg2 sets mode 10, and one with 600022 ends loading.
     */
    @Test
    public void pageMenuAddsAndRemovesPagesAndTakesModes() {
        page.webView.getWebViewClient().onPageStarted(page.webView, ADDRESS, null);
        // The bar is folded after the page start, so the unfold control must be tapped before the
        // other bar buttons are shown.
        tap(page.sideMenu.unfoldButton);
        tap(page.sideMenu.pagesButton);
        assertTrue(page.menu.isShowing());
        assertEquals(1, page.menu.pages.size());
        assertEquals(11, page.menu.mode);

        PageState extra = new PageState("https://example.com/b", "B");
        send(R.id.pc, extra);
        assertEquals(2, page.menu.pages.size());
        send(R.id.pd, extra);
        assertEquals(1, page.menu.pages.size());
        send(R.id.pe, null);
        assertEquals(15, page.menu.mode);

        Message m5 = Message.obtain();
        m5.what = R.id.m5;
        m5.arg2 = 600012;
        activity.dispatchMessage(m5);
        assertEquals(10, page.menu.mode);
        Message loaded = Message.obtain();
        loaded.what = R.id.m5;
        loaded.arg2 = 600022;
        activity.dispatchMessage(loaded);
        assertFalse(page.loadingLayout.isLoading());
    }

    /**
     * onPageStarted shows the progress bar, disables reload and records the url in the page state.
     * Progress 60 reaches the bar, and onPageFinished makes the bar INVISIBLE and enables reload
     * again. The bar's back, forward and reload buttons each call the WebView once. R.id.p_ sets
     * the menu to mode 12, and R.id.pb dismisses it.
     */
    @Test
    public void presenterReachesEveryCallbackFromPageAndBar() {
        page.webView.getWebViewClient().onPageStarted(page.webView, ADDRESS, null);
        assertEquals(View.VISIBLE, page.progressBar.getVisibility());
        assertFalse(page.sideMenu.reloadButton.isEnabled());
        assertEquals(ADDRESS, page.getPageState().url);
        web().getWebChromeClient().onProgressChanged(page.webView, 60);
        assertEquals(60, page.progressBar.getProgress());
        page.webView.getWebViewClient().onPageFinished(page.webView, ADDRESS);
        assertEquals(View.INVISIBLE, page.progressBar.getVisibility());
        assertTrue(page.sideMenu.reloadButton.isEnabled());

        history();
        tap(page.sideMenu.unfoldButton);
        tap(page.sideMenu.backButton);
        assertEquals(1, web().getGoBackInvocations());
        tap(page.sideMenu.forwardButton);
        assertEquals(1, web().getGoForwardInvocations());
        tap(page.sideMenu.reloadButton);
        assertEquals(1, web().getReloadInvocations());

        tap(page.sideMenu.menuButton);
        assertNotNull(page.menu);
        send(R.id.p_, null);
        assertEquals(12, page.menu.mode);
        // Shown by hand so that R.id.pb has an open menu to close.
        page.menu.showBelow(page.anchorView);
        send(R.id.pb, null);
        assertFalse(page.menu.isShowing());
    }

    /**
     * R.id.ps puts the query in the search field and marks a search pending, which stays pending
     * after 5000 ms. Once the page url is among the stored sites, the next 5000 ms lets the poll
     * clear it.
     */
    @Test
    public void pendingSearchEndsWhenThePollFindsTheAddressAmongSites() throws Exception {
        send(R.id.ps, "weather");
        assertEquals("weather", page.searchEdit.getText().toString());
        assertTrue(page.pendingSearch);
        wait(5000);
        assertTrue(page.pendingSearch);

        page.url = ADDRESS;
        SiteEntry site = new SiteEntry();
        site.setPath(ADDRESS);
        activity.getSiteStore().add(site);
        wait(5000);
        assertFalse(page.pendingSearch);
    }

    @Test
    public void presenterFindsSitesByAuthority() throws Exception {
        SiteEntry site = new SiteEntry();
        site.setPath("https://example.com/");
        activity.getSiteStore().add(site);
        assertEquals("https://example.com/", page.presenter.findSite("https://example.com/deep/page").getUrl());
        assertNull(page.presenter.findSite("https://other.example/"));
        assertNull(page.presenter.findSite("no address"));
    }
}
