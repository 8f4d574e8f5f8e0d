/*
 * Shows an in-app browser screen: onCreateView inflates a layout of placeholders, swaps in a
 * custom address bar, web view, side menu and loading overlay, then initViews creates the
 * BrowserPresenter and loads the first page from the fragment arguments or the activity intent.
 * The presenter drives the page through the Callback methods, while delayed actions arrive in
 * onAction and messages in handleMessage, which also forwards each main-thread message to the
 * presenter with the current page URL. onViewCreated raises a loading overlay that an experiment
 * message later finishes. The views must exist before initViews runs, because loading touches
 * searchEdit and webView.
 */
package com.telmeren.wolf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;

import com.airbnb.lottie.LottieAnimationView;
import com.wolflab.cloud.browser.R;

import java.util.ArrayList;

public class WebBrowserFragment extends BaseFragment<BrowserHost> implements BrowserPresenter.Callback,
        EventListener {
    static {
        Strings.decode("");
    }

    /**
     * Keys shared by newInstance and loadInitialUrl; both sides must use these same constants for
     * the arguments to be found.
     */
    public static final String ARG_URL = Strings.decode("");
    public static final String ARG_TITLE = Strings.decode("");

    public ProgressBar progressBar;
    public AddressInputView searchEdit;
    public PageMenuPopup menu;
    public View moreButton;
    public View historyButton;
    public View openBrowserButton;
    public SideMenuLayout sideMenu;
    public BrowserWebView webView;
    public View anchorView;
    public LoadingWebsiteLayout loadingLayout;
    public BrowserPresenter presenter;
    /**
     * Set by the ps and pr messages; the repeating pu action clears it and resets the side menu
     * once a saved site matches url.
     */
    public boolean pendingSearch;
    public String url;
    public String title;
    public PageState pageState;
    public View hintView;
    public View bannerView;
    public LottieAnimationView lottieView;
    /**
     * While true, back presses during loading are swallowed without closing the overlay; the
     * delayed oy message turns it false so back can close it.
     */
    public boolean keepLoading = true;
    /**
     * Marks that setLoadingState wanted the hint bar while the overlay was still up; the overlay's
     * listener shows the bar later and clears the flag.
     */
    public boolean pendingLoadingBar = false;

    /**
     * Storing title and url in the arguments lets them survive fragment recreation, and
     * loadInitialUrl prefers them over the activity intent.
     */
    public static WebBrowserFragment newInstance(String title, String url) {
        WebBrowserFragment instance = new WebBrowserFragment();
        Bundle args = new Bundle();

        args.putString(ARG_URL, url);
        args.putString(ARG_TITLE, title);
        instance.setArguments(args);

        return instance;
    }

    /**
     * Checks in a fixed order: loading overlay, banner, page menu, then web history. True consumes
     * the press; only goBackInPage's result can let the host handle it.
     */
    @Override
    public boolean onBackPressed() {
        if (loadingLayout.isLoading()) {
            if (!keepLoading) {
                loadingLayout.close();
            }
            return true;
        } else if (bannerView.getVisibility() == View.VISIBLE) {
            bannerView.setVisibility(View.GONE);
            return true;
        } else if (menu != null && menu.isShowing()) {
            menu.close();
            return true;
        }
        return goBackInPage();
    }

    /**
     * Static, so the banner appears at most once per process across every instance of this
     * fragment, not once per screen.
     */
    public static boolean bannerShown = false;

    /**
     * Builds a SiteEntry from the web view's current URL and title; when presenter.findSite
     * returns a site under a different URL, the entry keeps that site's group, index and id. It
     * returns silently when the page has no URL, the fragment is detached or the url field is
     * empty.
     */
    public void addBookmark() {

        if (ResourceText.isEmpty(webView.getUrl())) {
            return;
        }
        if (getActivity() == null) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }
        SiteEntry site;
        SiteEntry currentSite = presenter.findSite(webView.getUrl());
        if (currentSite != null && !currentSite.getUrl().equals(webView.getUrl())) {
            site = new SiteEntry();
            site.setTimestamp(System.currentTimeMillis());
            site.setName(webView.getWebTitle());
            site.setPath(webView.getUrl());
            site.setGroup(currentSite.getGroup());
            site.setIndex(currentSite.getIndex());
            site.setId(currentSite.getId());
        } else {
            site = new SiteEntry();
            site.setTimestamp(System.currentTimeMillis());
            site.setName(webView.getWebTitle());
            site.setPath(webView.getUrl());
        }

        // check if already exists
        for (SiteEntry saved : host.getSiteStore().getSites()) {
            if (saved.getUrl().equals(webView.getUrl())) {
                ToastHelper.show(host, ResourceText.getString(host, R.string.h3));
                return;
            }
        }

        String path = site.getPath();
        BookmarkDialog editDialog = new BookmarkDialog(getActivity(), site.getName(), site.getUrl(), path, this);
        editDialog.show();
    }

    /**
     * False means the page had no history and no rating dialog was shown, which callers take as
     * leave to close the screen.
     */
    public final boolean goBackInPage() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return showRatingDialogIfNeeded();
        }
    }

    public final void goForwardInPage() {
        if (webView.canGoForward()) {
            webView.goForward();
        }
    }

    public final void hideKeyboard() {
        PageStateUpdater.hideKeyboard(host, searchEdit);
    }

    /**
     * The presenter must be created first, because loadUrlOrQuery may hand a query to it.
     */
    public final void initViews() {
        initPresenter();
        loadInitialUrl();
        initInputMethod();
    }


    /**
     * Arguments win; otherwise the intent's data URI is used, then a string extra. The data and
     * then the whole intent are cleared so a later call does not load the same link again.
     */
    public final void loadInitialUrl() {
        if (getArguments() != null) {
            url = getArguments().getString(ARG_URL);
            title = getArguments().getString(ARG_TITLE);
            loadUrlOrQuery(title, url);
        } else {
            Intent intent = getActivity().getIntent();
            if (intent != null) {
                Uri uri = intent.getData();
                if (uri != null) {
                    intent.setData(null);
                    loadUrlOrQuery("", uri.toString());
                } else {
                    String urlToLoad = intent.getStringExtra(Strings.decode(""));
                    if (!TextUtils.isEmpty(urlToLoad)) {
                        loadUrlOrQuery("", urlToLoad);
                    }
                }
                getActivity().setIntent(null);
            }
        }
    }

    public final void initPresenter() {
        presenter = new BrowserPresenter(host, this);
    }

    public final void initInputMethod() {
        hideKeyboard();
    }

    /**
     * Re-read on each call; the nd message calls this again so a change in the HISTORY flag shows
     * up.
     */
    public final void updateHistoryButton() {
        if (FlagChecker.INSTANCE.isEnabled(FeatureFlags.HISTORY)) {
            historyButton.setVisibility(View.VISIBLE);
        } else {
            historyButton.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        // The layout holds placeholders; each code-built view takes its placeholder's id before
        // ViewBinder.replace swaps it in, so later findViewById lookups by that id still resolve.
        View view = inflater.inflate(R.layout.ah, container, false);
        moreButton = view.findViewById(R.id.yk);
        openBrowserButton = view.findViewById(R.id.v0);

        sideMenu = new SideMenuLayout(getActivity(), 2);
        View contentFrame = view.findViewById(R.id.tr);
        ViewBinder.replace(contentFrame, sideMenu);

        // address bar
        searchEdit = new AddressInputView(getActivity());
        searchEdit.setId(R.id.gf);
        searchEdit.setSingleLine(true);
        searchEdit.setTextColor(host.getResources().getColor(R.color.bp));
        searchEdit.setHintTextColor(host.getResources().getColor(R.color.bq));
        searchEdit.setTextSize(13);
        searchEdit.setBackgroundResource(android.R.color.transparent);
        searchEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        searchEdit.setHint(ResourceText.getString(requireActivity(), R.string.nk));
        View addressLayout = view.findViewById(R.id.gf);
        ViewBinder.replace(addressLayout, searchEdit);

        // progressBar
        progressBar = view.findViewById(R.id.so);

        // web view
        webView = new BrowserWebView(getActivity());
        webView.setId(R.id.a15);
        webView.setup();
        View webLayout = view.findViewById(R.id.a15);
        ViewBinder.replace(webLayout, webView);

        // buttons
        View homeButton = view.findViewById(R.id.it);
        historyButton = view.findViewById(R.id.jb);

        // loading animation
        hintView = view.findViewById(R.id.d5);
        bannerView = view.findViewById(R.id.ym);
        anchorView = view.findViewById(R.id.hr);
        lottieView = view.findViewById(R.id.d6);
        // A finite count of 100 repeats, not an endless loop.
        lottieView.setRepeatCount(100);

        TextView titleTextView = bannerView.findViewById(R.id.yt);
        TextView labelTextView = bannerView.findViewById(R.id.z4);
        titleTextView.setText(ResourceText.getString(host, R.string.fk));
        labelTextView.setText(ResourceText.getString(host, R.string.fl));

        // The rating dialog is offered first and ends the click if shown. Otherwise a
        // BrowserActivity with an empty back stack is finished and every other case pops the back
        // stack.
        homeButton.setOnClickListener(v -> {
            if (showRatingDialogIfNeeded()) {
                return;
            }
            FragmentManager navigator = activity.getSupportFragmentManager();
            if (navigator.getBackStackEntryCount() == 0) {
                if (activity instanceof BrowserActivity) {
                    activity.finish();
                } else {
                    navigator.popBackStack();
                }
            } else {
                navigator.popBackStack();
            }
        });

        // This and the fm target do the same thing: hide the banner and pass the current page URL
        // to the presenter.
        hintView.setOnClickListener(v -> {
            bannerView.setVisibility(View.GONE);
            presenter.handleHintClick(webView.getUrl());
        });

        view.findViewById(R.id.fm).setOnClickListener(v -> {
            bannerView.setVisibility(View.GONE);
            presenter.handleHintClick(webView.getUrl());
        });

        // An empty listener makes the banner clickable, so taps on it are consumed instead of
        // reaching the views beneath.
        bannerView.setOnClickListener(v -> {
        });

        bannerView.findViewById(R.id.e3).setOnClickListener(v -> {
            bannerView.setVisibility(View.GONE);
        });

        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            // 当按了搜索之后关闭软键盘
            if (actionId == EditorInfo.IME_ACTION_GO ||
                    (event != null && event.getAction() == KeyEvent.ACTION_UP &&
                            event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                PageStateUpdater.hideKeyboard(host, searchEdit);
                String content = searchEdit.getTextContent();
                // Empty text is ignored; otherwise the text reaches the presenter as a pg message,
                // the same path loadUrlOrQuery uses for queries.
                if (!ResourceText.isEmpty(content)) {
                    Message msg = Message.obtain();
                    msg.what = R.id.pg;
                    msg.obj = content;
                    String currentUrl = webView.getUrl();
                    presenter.handleMessage(msg, currentUrl);
                }
            }
            // Returning true for every action keeps the editor from running its default handling.
            return true;
        });
        // Runs before loadingLayout is created below, so nothing on the first-load path may touch
        // the overlay.
        initViews();

        // Without a config for this experiment the more button gets no listener and the history
        // button keeps the visibility the layout gives it.
        if (ExperimentManager.get(600002).getConfig() != null) {
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    host.sendAction(R.id.ok);
                }
            });

            updateHistoryButton();
        }

        if (host.isOpenInBrowserEnabled()) {
            openBrowserButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSystemBrowser();
                }
            });
        }
        loadingLayout = new LoadingWebsiteLayout(getActivity());
        // Shows the deferred hint bar once the overlay reports back, only if setLoadingState asked
        // for it while the overlay was up.
        loadingLayout.setListener(v -> {
            if (pendingLoadingBar) {
                showLoadingBar();
                pendingLoadingBar = false;
            }
        });
        loadingLayout.setId(R.id.k9);
        View loading = view.findViewById(R.id.k9);
        ViewBinder.replace(loading, loadingLayout);
        return view;
    }

    /**
     * Opens only when the current context is an Activity; with any other context the click does
     * nothing.
     */
    public final void openSystemBrowser() {
        Context activity = host.getCurrentContext();
        if (activity instanceof Activity) {
            String url = Strings.decode("");
            ActivityOpener.open(activity, url);
        }
    }

    /**
     * True only after showing the ShareDialog, which needs the experiment enabled and the
     * preference still false; back and home treat true as handled.
     */
    public final boolean showRatingDialogIfNeeded() {
        ExperimentManager.ExperimentSession session = ExperimentManager.get(400005);
        if (!session.isEnabled()) {
            return false;
        }

        if (PrefsProvider.get().getBoolean(Strings.decode(""), false)) {
            return false;
        }
        new ShareDialog().show(getFragmentManager(), Strings.decode(""));
        return true;
    }

    /**
     * The settings flag lets the ox action fire once, and handleMessage then shows the banner,
     * guarded again by the static bannerShown.
     */
    public final void showLoadingBar() {
        AppSettings settings = host.getSettings();
        if (!settings.isHintShown()) {
            settings.setHintShown(true);
            host.sendAction(R.id.ox);
        }
    }

    /**
     * Removing the pending pu action stops onAction from rescheduling itself after the screen is
     * gone; the presenter is released and nulled.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
        removeAction(R.id.pu);
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
        // Retargets the current session to the id started in onViewCreated and stops it only if it
        // is still running.
        ExperimentManager.ExperimentSession loading = ExperimentManager.current();
        loading.setId(600022);
        if (loading.isRunning()) {
            loading.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (sideMenu != null) {
            if (sideMenu.getVisibility() == View.VISIBLE) {
                // Same reset as hideTabBar, applied only to a visible side menu.
                sideMenu.setMode(3);
            }
        }
    }

    @Override
    public PageState getPageState() {
        return pageState;
    }

    @Override
    public void setPageState(PageState pageState) {
        this.pageState = pageState;
    }

    /**
     * The first non-empty argument wins. loadInitialUrl passes the title as the query, so a title
     * of "cats" sends a search to the presenter and the url argument is never loaded; with both
     * empty the home page constant is loaded.
     */
    public final void loadUrlOrQuery(String query, String url) {
        if (!ResourceText.isEmpty(query)) {
            Message msg = Message.obtain();
            msg.what = R.id.pg;
            msg.obj = query;
            String currentURL = webView.getUrl();
            presenter.handleMessage(msg, currentURL);
        } else if (!ResourceText.isEmpty(url)) {
            searchEdit.setEditText(url);
            setUrlAndText("",
                    url);
        } else {
            // go to home page
            setUrlAndText("",
                    Strings.decode(""));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // The session starts only once. The oy case in handleMessage and the pu case in onAction
        // are each scheduled five seconds out: oy exposes the overlay's close icon, pu begins the
        // repeating site check.
        super.onViewCreated(view, bundle);
        ExperimentManager.ExperimentSession session = ExperimentManager.get(600022);
        if (!session.isStarted()) {
            session.start();
        }

        loadingLayout.setVisibility(View.VISIBLE);
        loadingLayout.startLoading();
        sendActionDelayed(R.id.oy, 5000L);
        sendActionDelayed(R.id.pu, 5000L);
    }

    @Override
    public void goBack() {
        goBackInPage();
    }

    @Override
    public void goForward() {
        goForwardInPage();
    }

    @Override
    public void reloadPage() {
        webView.reload();
    }

    /**
     * Clamped to at least 10, so a report of 3 shows as 10 and the bar never looks empty;
     * setProgressVisible resets it to the same 10.
     */
    @Override
    public void setProgress(int progress) {
        if (progressBar != null) {
            progressBar.setProgress(Math.max(progress, 10));
        }
    }

    @Override
    public void setProgressVisible(boolean visible) {
        if (progressBar != null) {
            progressBar.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            progressBar.setProgress(10);
        }
        // Reload stays disabled while the bar is visible, and forward is refreshed from the web
        // view's history on each change.
        sideMenu.setReloadEnabled(!visible);
        sideMenu.setForwardEnabled(webView.canGoForward());
    }

    /**
     * The address bar shows text if non-empty, else the url; loading happens only for a non-empty
     * url, so text with an empty url just updates the bar.
     */
    @Override
    public void setUrlAndText(String text, String url) {
        if (!ResourceText.isEmpty(text)) {
            searchEdit.setEditText(text);
        } else {
            searchEdit.setEditText(url);
        }
        if (!ResourceText.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void openMenu(SiteEntry site) {
        // The popup is built once and reused, so only the first call's site is kept.
        if (menu == null) {
            menu = new PageMenuPopup(getActivity(), site);
        }

        InputMethodManager inputMethodManager = (InputMethodManager) host
                .getSystemService(Strings.decode(""));
        // Returns true when it hid a showing keyboard; the menu is then opened 300 ms later so it
        // is placed after the keyboard has gone.
        boolean isKeyboardShowing = inputMethodManager
                .hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);  //强制隐藏键盘
        if (isKeyboardShowing) {
            new Handler().postDelayed(() -> {
                if (menu != null) {
                    menu.showBelow(anchorView);
                }
            }, 300);
        } else {
            menu.showBelow(anchorView);
        }
    }

    @Override
    public void showPageMenu(SiteEntry site, ArrayList<PageState> pageStates) {
        Analytics.logEvent(host, Strings.decode(""), Strings.decode(""), Strings.decode(""));
        if (menu == null) {
            menu = new PageMenuPopup(getActivity(), site);
        }
        menu.setPages(pageStates);
        if (!menu.isShowing()) {
            menu.showBelow(anchorView);
        }
        menu.setMode(11);
    }

    @Override
    public void dismissMenu() {
        if (menu != null) {
            menu.dismiss();
        }
    }

    @Override
    public void showMenu() {
        if (menu != null) {
            menu.setMode(12);
        }
    }


    @Override
    public void hideTabBar() {
        if (sideMenu != null) {
            if (sideMenu.getVisibility() == View.VISIBLE) {
                sideMenu.setMode(3);
            }
        }
    }

    /**
     * Shakes hintView sideways: CycleInterpolator(3) runs three swings of up to 16 px each way
     * over 600 ms, about 200 ms per swing.
     */
    @Override
    public void shakeInputView() {
        if (hintView == null) {
            return;
        }
        Animation animation = new TranslateAnimation(0, 16, 0, 0);
        Interpolator interpolator = new CycleInterpolator(3);
        animation.setInterpolator(interpolator);
        animation.setDuration(600);
        hintView.startAnimation(animation);
    }

    @Override
    public void setLoadingState(boolean loading) {
        // Only open-in-browser with loading true shows the hint and animation; every other call
        // stops the animation, sets a still image and hides the hint.
        if (host.isOpenInBrowserEnabled() && loading) {
            hintView.setVisibility(View.VISIBLE);
            LottieHelper.play(lottieView, Strings.decode(""),
                    true);
            // While the overlay is up, the hint bar is deferred through pendingLoadingBar instead
            // of shown.
            if (!loadingLayout.isLoading()) {
                showLoadingBar();
            } else {
                pendingLoadingBar = true;
            }
        } else {
            lottieView.cancelAnimation();
            lottieView.setImageResource(R.drawable.i3);
            hintView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showToast(String msg) {
        // Shown three seconds later, not at once: the na message ends in webView.showMessage
        // inside handleMessage.
        Message message = Message.obtain();
        message.what = R.id.na;
        message.obj = msg;
        sendMessageDelayed(message, 3000L);
    }

    @Override
    public void onAction(int action) {
        // pu reschedules itself every five seconds until onDestroy removes it. While pendingSearch
        // holds, it compares saved sites with the url field, not the web view's current URL.
        if (action == R.id.pu) {
            sendActionDelayed(action, 5000L);
            if (pendingSearch) {
                for (SiteEntry site : host.getSiteStore().getSites()) {
                    if (site.getUrl().equals(url)) {
                        pendingSearch = false;
                        sideMenu.setMode(0);
                    }
                }
            }
        }
    }

    @Override
    public void onEvent(EventSource sender, EventInfo info,
                                     Object o) {
        // Only EngineUpdateTask events count; status 0 sends nb, sets side menu mode 0 and toasts,
        // status 2 sets mode 1 and toasts, and other statuses are ignored.
        if (sender instanceof EngineUpdateTask) {
            switch (sender.getStatus()) {
                case 0: {
                    host.sendAction(R.id.nb);
                    sideMenu.setMode(0);
                    ToastHelper.show(host, ResourceText.getString(host, R.string.eq));
                    break;
                }
                case 2: {
                    sideMenu.setMode(1);
                    ToastHelper.show(host, ResourceText.getString(host, R.string.e8));
                    break;
                }
            }
        }
    }

    /**
     * Independent checks rather than one switch, so one message can hit several branches; every
     * message except ox, which returns early, is also passed to the presenter.
     */
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == R.id.nd) {
            updateHistoryButton();
        }

        if (msg.what == R.id.ox) {
            if (!bannerShown) {
                bannerView.setVisibility(View.VISIBLE);
                bannerShown = true;
            }
            return;
        }

        // obj must be a String: the list scrolls to the top, a pending search is marked, the side
        // menu moves to mode 1 and the text fills the bar.
        if (msg.what == R.id.ps) {
            View rootView = getView();
            if (rootView != null) {
                NestedScrollView view
                        = rootView.findViewById(R.id.rb);
                if (view != null) {
                    view.fullScroll(View.FOCUS_UP);
                }
            }

            pendingSearch = true;

            sideMenu.setMode(1);
            String content = (String) msg.obj;
            searchEdit.setEditText(content);
        } else if (msg.what == R.id.pr) {
            pendingSearch = true;
        }

        // Any Throwable from the presenter is caught and printed so the branches below still run.
        try {
            if (webView != null) {
                // Only on the main thread does the presenter see the message; from another thread
                // it is skipped while later branches still run.
                if (Looper.getMainLooper().equals(Looper.myLooper())) {
                    String currentUrl = webView.getUrl();
                    presenter.handleMessage(msg, currentUrl);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        if (msg.what == R.id.m5) {
            if (menu != null) {
                // arg2 carries an experiment id; 600022 is the session started in onViewCreated,
                // and it ends the overlay.
                if (msg.arg2 == 600012) {
                    menu.setMode(10);
                }
            }
            if (msg.arg2 == 600022) {
                loadingLayout.finishLoading();
            }
        }

        if (msg.what == R.id.p1) {
            addBookmark();
        }

        // obj must be a String URL; the empty query makes loadUrlOrQuery take its url branch.
        if (msg.what == R.id.pt || msg.what == R.id.oo) {
            loadUrlOrQuery("", (String) msg.obj);
        }
        if (msg.what == R.id.na) {
            webView.showMessage((String) msg.obj);
        }
        if (msg.what == R.id.pc) {
            // These page messages carry a PageState in obj.
            menu.addPage((PageState) msg.obj);
        } else if (msg.what == R.id.pd) {
            menu.removePage((PageState) msg.obj);
        } else if (msg.what == R.id.pe) {
            menu.setMode(15);
        }
        if (msg.what == R.id.pj) {
            // goBackInPage tries web history and the rating dialog first; only if neither applies
            // does the screen close the same way the home button does.
            if (!goBackInPage()) {
                FragmentManager navigator = activity.getSupportFragmentManager();
                if (navigator.getBackStackEntryCount() == 0) {
                    if (activity instanceof BrowserActivity) {
                        activity.finish();
                    } else {
                        navigator.popBackStack();
                    }
                } else {
                    navigator.popBackStack();
                }
            }

            msg.arg1 = R.id.no;
        } else if (msg.what == R.id.of) {
            goForwardInPage();
            msg.arg1 = R.id.no;
        } else if (msg.what == R.id.oy) {
            keepLoading = false;
            if (loadingLayout != null) {
                if (loadingLayout.isLoading()) {
                    loadingLayout.getCloseIcon().setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
