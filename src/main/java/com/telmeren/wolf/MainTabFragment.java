/*
 * Runs the main screen, which holds a search field, a left drawer menu, and a tab strip over a
 * ViewPager of tab pages. onCreateView builds the search field, then prepareViews wires the
 * banners, the hamburger button, the page-change listener and the first pager fill; onViewCreated
 * then reads the launching intent's data and sets up the drawer items. handleMessage maps message
 * ids from the host to drawer closing, URL opening, loading-dialog updates, pager refills and
 * badge refreshes. The pages list, currentPage and tabsLoaded are shared state: populatePager
 * fills pages, and switchPage, findCurrentPageIndex, createTabView and updateTabBadges read it, so
 * they need a fill to have happened first.
 */
package com.telmeren.wolf;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.wolflab.cloud.browser.R;

import java.util.ArrayList;
import java.util.Objects;

/**
 * The inherited host supplies resources, login and premium state, the site repository and the
 * badge store, and it receives the messages this fragment dispatches.
 */
public class MainTabFragment extends BaseFragment<HostCallbacks> implements ObServerSub, View.OnClickListener {

    /**
     * Counts URLs opened through R.id.oo while the fragment is visible; it is reset to 0 in
     * onViewCreated and sent to Analytics in onDestroy.
     */
    public int openCount;

    /**
     * Built in code in onCreateView and swapped into the layout in place of the R.id.gf view; it
     * loses focus on pause and when the hamburger is tapped, and it becomes focusable again on
     * resume.
     */
    public SearchEditText searchInput;
    /**
     * Created in onViewCreated, so it is still null during the first populatePager call made from
     * initViews; every use checks for null.
     */
    public SideMenuView drawerMenu;
    public View syncBanner;
    public View upgradeBanner;
    public View loginEntry;
    public TabLayout tabs;
    public ViewPager pager;

    /**
     * Set only by a logged-in fill of the pager; while false, populatePager rebuilds the pages on
     * each call, and once true it returns at once.
     */
    public boolean tabsLoaded;
    /**
     * Set when the promo menu item is clicked; for a non-premium user it hides the upgrade banner.
     */
    public boolean promoDismissed;

    /**
     * The page whose user-visible hint is true; initViews starts it as secondPage, and after that
     * it follows pager selection.
     */
    public TabPage currentPage;
    /**
     * Looked up in onCreateView before prepareViews runs, so initViews can attach the history
     * click listener to it.
     */
    public View headerContainer;

    public PrimaryTabPage firstPage;
    public SecondaryTabPage secondPage;
    public ThirdTabPage thirdPage;
    public FourthTabPage fourthPage;
    /**
     * Page order of the pager and of the tabs: four pages when logged in, otherwise only the
     * second and third; null until the first fill.
     */
    public ArrayList<TabPage> pages;
    /**
     * Created on the first R.id.ol message and reused after that; cancelled in onDestroy.
     */
    public LoadingDialog loadingDialog;

    /**
     * Calls the empty onReady hook, then initViews.
     */
    public final void prepareViews(View rootView) {
        onReady();
        initViews(rootView);
    }

    public final void initViews(View rootView) {
        View hamburger = rootView.findViewById(R.id.r9);
        syncBanner = rootView.findViewById(R.id.jb);
        upgradeBanner = rootView.findViewById(R.id.a01);
        loginEntry = rootView.findViewById(R.id.v0);

        tabs = rootView.findViewById(R.id.wy);
        pager = rootView.findViewById(R.id.a0w);

        // Must come after the upgradeBanner lookup above; otherwise the method returns early on
        // null.
        updateUpgradeBanner();

        hamburger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the drawer is requested by sending R.id.oe to the activity; this
                // fragment's handleMessage opens the drawer for that id.
                MessageTarget messageActivity = (MessageTarget) getActivity();
                if (messageActivity == null) {
                    return;
                }
                //隐藏键盘
                KeyboardUtil.hideKeyboard(messageActivity);

                // The keyboard is hidden and search focus dropped before the drawer is requested.
                if (searchInput != null) {
                    searchInput.clearFocus();
                }

                Message msg = Message.obtain();
                msg.what = R.id.oe;
                messageActivity.handleMessage(msg);
            }
        });

        // Whether experiment 600002 has a group decides both the history flag and whether the
        // header opens history; with no group, the header gets no click listener.
        ExperimentManager.ExperimentSession historyExp = ExperimentManager.get(600002);
        if (historyExp.getGroup() != null) {
            FeatureFlags.HISTORY.setEnabled(true);
            headerContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openHistoryActivity();
                }
            });
        } else {
            FeatureFlags.HISTORY.setEnabled(false);
        }

        //初始化分类Tab页
        firstPage = new PrimaryTabPage();
        secondPage = new SecondaryTabPage();
        thirdPage = new ThirdTabPage();
        fourthPage = new FourthTabPage();
        // A limit of 4 covers every page in either list, so no page is torn down while swiping.
        pager.setOffscreenPageLimit(4);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The position indexes pages, so a selection can only arrive after populatePager
                // has set an adapter built from that list.
                TabPage newPage = pages.get(position);
                TabPage oldPage = currentPage;
                switchPage(oldPage, newPage);

                // The switch is broadcast to the host as R.id.pf with both pages, then logged with
                // the new page's track name.
                PageChangeEvent event = new PageChangeEvent(oldPage, newPage);
                Message msg = Message.obtain();
                msg.what = R.id.pf;
                msg.obj = event;
                host.dispatchMessage(msg);

                Analytics.track(host, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("") + newPage.getTrackName());
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // setupWithViewPager builds one tab per adapter page, so tabs only exist once
        // populatePager sets an adapter.
        tabs.setupWithViewPager(pager);
        // secondPage is marked current before the fill, so findCurrentPageIndex lands on it: index
        // 1 in the four-page list and 0 in the two-page list.
        switchPage(null, secondPage);
        populatePager();
    }

    public final void onReady() {
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages that arrive while the fragment is detached are ignored after the base class has
        // seen them.
        if (!isAdded()) {
            return;
        }
        switch (msg.what) {
            case R.id.m4:
                // R.id.m4 acts only when arg2 is 600011; it shows a toast and completes the
                // dialog.
                if (msg.arg2 == 600011) {
                    ToastHelper.showText(host, ResourceText.get(host, R.string.p7));
                    if (loadingDialog != null) {
                        loadingDialog.complete();
                    }
                }
                break;
            case R.id.m5:
                if (msg.arg2 == 600011) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.setState(6);
                    }
                }
                break;
            case R.id.p7:
                closeDrawer();
                ToastHelper.showMessage(host, msg.arg1);
                break;
            case R.id.m6:
                if (loadingDialog != null) {
                    loadingDialog.setState(7);
                }
                break;
            case R.id.ol:
                // One dialog is rebound to each message's object and is shown only if hidden, so
                // repeated R.id.ol messages reuse it.
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(getActivity(), R.style.ss);
                }
                loadingDialog.bind(msg.obj);
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                break;
            case R.id.nh:
                // Opens msg.obj as a URL without any experiment reporting.
                openUrl("", (String) msg.obj, false);
                break;
            case R.id.ly:
            case R.id.lz:
            case R.id.m0:
            case R.id.p6:
            case R.id.p9:
            case R.id.pa:
            case R.id.pb:
            case R.id.p5:
            case R.id.p8:
            case R.id.p_:
                closeDrawer();
                break;
            case R.id.oo:
                // Only while visible does this open the URL with reporting and count it; for
                // example, three such messages make openCount 3, and that value is logged on
                // destroy.
                if (isVisible()) {
                    openUrl("", (String) msg.obj, true);

                    openCount = openCount + 1;
                }
                break;
            case R.id.o9:
                if (drawerMenu != null) {
                    // Drawer visibility is re-derived from login state before collapsing; arg1 is
                    // then set to R.id.no, as in the other handled cases below.
                    drawerMenu.setVisibility(!host.isLoggedIn() ? View.GONE : View.VISIBLE);
                    drawerMenu.collapse(Gravity.LEFT);
                }
                msg.arg1 = R.id.no;
                break;
            case R.id.o8:
                if (drawerMenu != null && drawerMenu.getVisibility() == View.VISIBLE) {
                    drawerMenu.collapse(Gravity.LEFT);
                }
                msg.arg1 = R.id.no;
                break;
            case R.id.o4:
                showSearchFragment((String) msg.obj);
                msg.arg1 = R.id.no;
                break;
            case R.id.mn:
                // The analytics event fires only before tabs are loaded; populatePager itself does
                // nothing once tabsLoaded is true.
                if (!tabsLoaded) {
                    Analytics.track(host, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                }
                populatePager();
                break;
            case R.id.ne:
                clearSearchState();
                break;
            case R.id.nd:
                updateTabBadges();
                break;
            case R.id.oe:
                // getView is null before onCreateView and after the view is destroyed.
                if (getView() != null) {
                    ((DrawerLayout) getView().findViewById(R.id.g0)).openDrawer(Gravity.START);
                }
                break;
            case R.id.ok:
                openHistoryActivity();
                msg.arg1 = R.id.no;
                break;
            case R.id.ov:
                View root = getView();
                if (root != null) {
                    // The crown shows R.drawable.mg for premium users and R.drawable.mh otherwise;
                    // the banner is then re-evaluated.
                    ImageView crownView = root.findViewById(R.id.a10);
                    crownView.setImageResource(host.isPremium()
                            ? R.drawable.mg
                            : R.drawable.mh);
                }
                updateUpgradeBanner();
                break;
            default:
                break;
        }
    }

    /**
     * Returns early with no activity or an empty URL, and acts only when the activity is a
     * BrowserActivity. A URL whose authority matches a known site of one decoded type goes to
     * UrlRouter; any other URL is sent to the host as R.id.o4, the id handleMessage turns into
     * showSearchFragment. With report true, experiment 600001 is reported if hit; otherwise 600004
     * is reported once if hit, or tracked if not.
     */
    public final void openUrl(String query, String url, boolean report) {
        if (getActivity() == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (BrowserActivity.class.isAssignableFrom(getActivity().getClass())) {
            SiteEntry site = findSiteByUrl(url);
            if (site != null && StringDecoder.decode("").equals(site.getType())) {
                UrlRouter.route(url);
            } else {
                Message msg = Message.obtain();
                msg.what = R.id.o4;
                msg.obj = url;
                host.dispatchMessage(msg);
            }

            if (report) {
                ExperimentManager.ExperimentSession outSiteHitExperiment = ExperimentManager.current();
                outSiteHitExperiment.select(600001);
                if (outSiteHitExperiment.isHit()) {
                    ExperimentManager.get(600001).report();
                } else {
                    ExperimentManager.ExperimentSession profileHitExperiment = ExperimentManager.get(600004);
                    if (profileHitExperiment.isHit()) {
                        if (!profileHitExperiment.isReported()) {
                            profileHitExperiment.report();
                        }
                    } else {
                        profileHitExperiment.track();
                    }
                }
            }
        }
    }

    /**
     * Collapses the drawer only when it exists and is visible.
     */
    public final void closeDrawer() {
        if (drawerMenu != null) {
            if (drawerMenu.getVisibility() == View.VISIBLE) {
                drawerMenu.collapse(Gravity.LEFT);
            }
        }
    }

    public final void clearSearchState() {
        PageStateUpdater.update(host, searchInput);
    }

    public final SiteEntry findSiteByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        Uri target = Uri.parse(url);
        for (SiteEntry site : host.getSiteRepository().getSites()) {
            String authority = Uri.parse(site.getUrl()).getAuthority();
            if (authority != null && authority.length() != 0 && authority.equals(target.getAuthority())) {
                return site;
            }
        }
        return null;
    }

    /**
     * Hides the current primary navigation fragment, adds a WebBrowserFragment for the query into
     * R.id.l7 as the new primary, and puts the change on the back stack, so Back pops it and shows
     * the hidden fragment again.
     */
    public final void showSearchFragment(String query) {
        WebBrowserFragment frag = WebBrowserFragment.newInstance(null, query);

        FragmentManager manager = Objects.requireNonNull(requireActivity()).getSupportFragmentManager();
        Fragment current = manager.getPrimaryNavigationFragment();
        FragmentTransaction transaction = manager.beginTransaction();

        transaction.hide(current);
        transaction.add(R.id.l7, frag, WebBrowserFragment.class.getSimpleName());
        transaction.setPrimaryNavigationFragment(frag);
        transaction.addToBackStack(WebBrowserFragment.class.getSimpleName());
        transaction.commit();
    }

    /**
     * Tracks experiment 600002, marks the history badge seen, and starts the history activity in a
     * new task.
     */
    public final void openHistoryActivity() {
        //入口点击test
        ExperimentManager.ExperimentSession historyExp = ExperimentManager.get(600002);
        historyExp.track();

        host.getBadgeStore().markSeen(FeatureFlags.HISTORY);
        Intent intent = new Intent(host, ActivityRouter.historyActivity());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        requireActivity().startActivity(intent);
    }

    /**
     * Called on every resume, so the three guards are what keep the promo screen to one launch:
     * the static shown flag, finished startup, and eligibility for experiment 400007. markShown
     * runs after the launch.
     */
    public final void openStartupActivity() {
        if (StartupState.shown) {
            return;
        }
        if (host.isStartupDone()) {
            return;
        }
        ExperimentManager.ExperimentSession startupExp = ExperimentManager.get(400007);
        if (!startupExp.isEligible()) {
            return;
        }
        Intent intent = new Intent(host, ActivityRouter.promoActivity());
        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        host.startActivity(intent);
        startupExp.markShown();
    }

    /**
     * Opens only when the host's current context is an Activity.
     */
    public final void openInfoActivity() {
        Context context = host.getCurrentContext();
        if (context instanceof Activity) {
            ActivityOpener.open(context, StringDecoder.decode(""));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout has a placeholder with id gf, which the code-built search field
        // replaces while keeping the same id.
        View rootView = inflater.inflate(R.layout.a9, container, false);
        headerContainer = rootView.findViewById(R.id.yk);
        searchInput = new SearchEditText(getActivity());
        searchInput.setId(R.id.gf);
        searchInput.setSingleLine(true);
        searchInput.setTextColor(host.getResources().getColor(R.color.bp));
        searchInput.setHintTextColor(host.getResources().getColor(R.color.bq));
        searchInput.setTextSize(13);
        searchInput.setBackgroundResource(android.R.color.transparent);
        searchInput.setInputType(InputType.TYPE_CLASS_TEXT);
        searchInput.setHint(ResourceText.get(requireActivity(), R.string.nk));

        ViewBinder.replace(rootView.findViewById(R.id.gf), searchInput);
        host.getBadgeStore().refresh();
        FeatureFlags.SEARCH.setEnabled(false);
        // Runs after headerContainer is set, because initViews uses it.
        prepareViews(rootView);

        return rootView;
    }

    /**
     * openCount restarts at 0 for each new view. Intent data whose scheme matches the first
     * decoded scheme is opened as the whole URL; for the second scheme, authority plus path is
     * opened without a scheme, so "a.com" and "/b" become "a.com/b".
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        openCount = 0;
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                if ("".equals(data.toString())) {
                    intent.setData(null);
                } else if (StringDecoder.decode("").equals(data.getScheme())) {
                    openUrl(null, data.toString(), false);
                } else if (StringDecoder.decode("").equals(data.getScheme())) {
                    openUrl(null, data.getAuthority() + data.getPath(), false);
                }
            }
        }

        View menuPanel = view.findViewById(R.id.ra);
        // A tap on the panel hides the keyboard and closes the drawer.
        menuPanel.setOnClickListener(v -> {
            Activity activity = getActivity();
            if (activity != null) {
                //隐藏键盘
                KeyboardUtil.hideKeyboard(activity);
            }
            View root = getView();
            if (root != null) {
                ((DrawerLayout) root.findViewById(R.id.g0)).closeDrawer(Gravity.START);
            }
        });

        ((DrawerLayout) view.findViewById(R.id.g0)).addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                ImageView crownView = drawerView.findViewById(R.id.a10);
                if (crownView != null) {
                    crownView.setImageResource(host.isPremium()
                            ? R.drawable.mg
                            : R.drawable.mh);
                }
                updateUpgradeBanner();
            }
        });

        // The four menu items share this fragment's onClick, which branches on their ids.
        TextView settingsItem = menuPanel.findViewById(R.id.r4);
        settingsItem.setText(ResourceText.get(host, R.string.no));
        settingsItem.setOnClickListener(this);

        TextView promoItem = menuPanel.findViewById(R.id.r8);
        promoItem.setText(ResourceText.get(host, R.string.nu));
        promoItem.setOnClickListener(this);

        TextView contactItem = menuPanel.findViewById(R.id.r6);
        contactItem.setText(ResourceText.get(host, R.string.nr));
        contactItem.setOnClickListener(this);

        TextView shareItem = menuPanel.findViewById(R.id.r7);
        shareItem.setText(ResourceText.get(host, R.string.ns));
        shareItem.setOnClickListener(this);

        ((ImageView) menuPanel.findViewById(R.id.a10)).setImageResource(host.isPremium()
                ? R.drawable.mg
                : R.drawable.mh);

        TextView featureItem = menuPanel.findViewById(R.id.r5);
        // The feature item is shown and clickable only when the host config enables the feature.
        if (host.getConfig().isFeatureEnabled()) {
            featureItem.setOnClickListener(this);
            featureItem.setVisibility(View.VISIBLE);
        } else {
            featureItem.setVisibility(View.GONE);
        }

        TextView footerText = menuPanel.findViewById(R.id.ys);
        String label = getString(R.string.c0);
        // Formats R.string.la with the R.string.c0 text as its argument.
        footerText.setText(ResourceText.get(host, R.string.la, new Object[]{label}));

        // The drawer is created here, after initViews has already run the first populatePager, so
        // its visibility is set from login state at this point.
        drawerMenu = new SideMenuView(getActivity(), 1);
        ViewBinder.replace(view.findViewById(R.id.tr), drawerMenu);
        drawerMenu.setVisibility(!host.isLoggedIn() ? View.GONE : View.VISIBLE);
    }

    /**
     * A linear search by equals that falls back to 0 when there is no current page, no list, or no
     * match; for example, a current firstPage against the logged-out list of second and third
     * gives 0.
     */
    public final int findCurrentPageIndex() {
        if (currentPage != null && pages != null && !pages.isEmpty()) {
            for (int i = 0; i < pages.size(); i++) {
                if (pages.get(i).equals(currentPage)) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * oldPage may be null on the first call; newPage must not be.
     */
    public final void switchPage(TabPage oldPage, TabPage newPage) {
        if (oldPage != null) {
            oldPage.setUserVisibleHint(false);
        }
        currentPage = newPage;
        newPage.setUserVisibleHint(true);
    }

    /**
     * Acts only while tabsLoaded is false. When logged in, it shows the drawer, binds the login
     * entry, enables TABS, uses four pages and sets tabsLoaded. When logged out, it disables TABS,
     * uses two pages and leaves tabsLoaded false, so a later R.id.mn can rebuild with four pages
     * after login. Each run sets a fresh adapter, restores the current page, restyles the tabs and
     * refreshes the badges.
     */
    public final void populatePager() {
        if (!tabsLoaded) {
            if (host.isLoggedIn()) {
                if (drawerMenu != null) {
                    drawerMenu.setVisibility(View.VISIBLE);
                }
                if (loginEntry != null) {
                    loginEntry.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openInfoActivity();
                        }
                    });
                }
                if (pager != null) {
                    FeatureFlags.TABS.setEnabled(true);
                    pages = new ArrayList<>();
                    pages.add(firstPage);
                    pages.add(secondPage);
                    pages.add(thirdPage);
                    pages.add(fourthPage);

                    PagerAdapter adapter = new TabPagerAdapter(getActivity().getSupportFragmentManager(), pages);
                    pager.setAdapter(adapter);
                    // The index is computed after the adapter is set, because it refers to the new
                    // list.
                    pager.setCurrentItem(findCurrentPageIndex());
                    adapter.notifyDataSetChanged();
                }
                tabsLoaded = true;
            } else if (pager != null) {
                FeatureFlags.TABS.setEnabled(false);
                pages = new ArrayList<>();
                pages.add(secondPage);
                pages.add(thirdPage);

                PagerAdapter adapter = new TabPagerAdapter(getActivity().getSupportFragmentManager(), pages);
                pager.setAdapter(adapter);
                pager.setCurrentItem(findCurrentPageIndex());
                adapter.notifyDataSetChanged();
            }

            // Custom tab views are set after setAdapter, because the tab strip rebuilds its tabs
            // from the adapter.
            int count = tabs.getTabCount();
            for (int i = 0; i < count; i++) {
                TabLayout.Tab tab = tabs.getTabAt(i);
                if (tab != null) {
                    View customView = createTabView(i, tab.isSelected());
                    tab.setCustomView(customView);
                }
            }

            // A listener is added on every run that reaches here, so a logged-out fill followed by
            // a logged-in one leaves two listeners restyling each tab.
            tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    setSelectedTabStyle(tab);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    setUnselectedTabStyle(tab);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });

            updateTabBadges();
        }
    }

    /**
     * Sets syncBanner from the HISTORY flag. TABS is enabled only with the four-page list, where
     * tab i maps to pages.get(i), and only the PrimaryTabPage tab's a0b indicator follows the TABS
     * flag. The custom views come from createTabView.
     */
    public final void updateTabBadges() {
        if (FlagChecker.INSTANCE.shouldShow(FeatureFlags.HISTORY)) {
            syncBanner.setVisibility(View.VISIBLE);
        } else {
            syncBanner.setVisibility(View.GONE);
        }

        if (FeatureFlags.TABS.isEnabled()) {
            int count = tabs.getTabCount();

            for (int i = 0; i < count; i++) {
                TabLayout.Tab tab = tabs.getTabAt(i);
                if (tab != null) {
                    TabPage page = pages.get(i);
                    if (page instanceof PrimaryTabPage) {
                        View tabView = tab.getCustomView();

                        View indicator = tabView.findViewById(R.id.a0b);

                        if (FlagChecker.INSTANCE.shouldShow(FeatureFlags.TABS)) {
                            indicator.setVisibility(View.VISIBLE);
                        } else {
                            indicator.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Inflates R.layout.ed with no parent and titles it from pages at that position; hi and hj are
     * the selected and unselected colors, the same pair the tab-style methods use.
     */
    public final View createTabView(int position, boolean selected) {
        Resources res = host.getResources();
        View view = LayoutInflater.from(host).inflate(R.layout.ed, null);
        TextView textView = view.findViewById(R.id.wx);

        TabPage page = pages.get(position);
        textView.setText(page.getTitle());
        if (selected) {
            textView.setTextColor(res.getColor(R.color.hi));
        } else {
            textView.setTextColor(res.getColor(R.color.hj));
        }
        return view;
    }

    /**
     * Selecting a tab with a visible indicator marks the TABS badge seen; hiding the indicator is
     * left to updateTabBadges.
     */
    public final void setSelectedTabStyle(TabLayout.Tab tab) {
        View tabView = tab.getCustomView();
        if (tabView != null) {
            TextView textView = tabView.findViewById(R.id.wx);
            View indicator = tabView.findViewById(R.id.a0b);
            if (indicator.getVisibility() == View.VISIBLE) {
                host.getBadgeStore().markSeen(FeatureFlags.TABS);
            }
            textView.setTextColor(host.getResources().getColor(R.color.hi));
        }
    }

    public final void setUnselectedTabStyle(TabLayout.Tab tab) {
        View tabView = tab.getCustomView();
        if (tabView != null) {
            TextView textView = tabView.findViewById(R.id.wx);
            textView.setTextColor(host.getResources().getColor(R.color.hj));
        }
    }

    /**
     * Hidden only for a non-premium user who has dismissed the promo; premium users always see it.
     * Does nothing before initViews has found the banner.
     */
    public final void updateUpgradeBanner() {
        if (upgradeBanner == null) {
            return;
        }
        if (!host.isPremium() && promoDismissed) {
            upgradeBanner.setVisibility(View.GONE);
        } else {
            upgradeBanner.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNotify(ObservedSource source, ObserverEvent event, Object info) {
    }

    @Override
    public boolean onBackPressed() {
        DrawerLayout drawer = getView().findViewById(R.id.g0);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
        ExperimentManager.ExperimentSession i_exit = ExperimentManager.get(600011);
        i_exit.finish();
        Analytics.track(host, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("") + openCount);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() != null) {
            //隐藏键盘
            KeyboardUtil.hideKeyboard(getActivity());
        }

        if (searchInput != null) {
            searchInput.clearFocus();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Failures in these steps are printed and swallowed, so the experiment step below still
        // runs.
        try {
            searchInput.setFocusable(true);
            searchInput.setFocusableInTouchMode(true);

            //折叠左侧菜单
            if (drawerMenu != null && drawerMenu.getVisibility() == View.VISIBLE) {
                drawerMenu.collapse(Gravity.LEFT);
            }

            openStartupActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When the current session does not hit 600001, session 600004 is prepared and tracked.
        ExperimentManager.ExperimentSession newCold = ExperimentManager.current();
        newCold.select(600001);
        if (!newCold.isHit()) {
            ExperimentManager.ExperimentSession outSiteHitExperiment = ExperimentManager.get(600004);
            outSiteHitExperiment.prepare();
            outSiteHitExperiment.track();
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.r8) {
            Intent intent = new Intent(host, ActivityRouter.promoActivity());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            host.startActivity(intent);
            promoDismissed = true;
            updateUpgradeBanner();
        } else if (view.getId() == R.id.r4) {
            Intent intent = new Intent(host, ActivityRouter.settingsActivity());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            host.startActivity(intent);
        } else if (view.getId() == R.id.r5) {
            Intent intent = new Intent(host, ActivityRouter.featureActivity());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            host.startActivity(intent);
        } else if (view.getId() == R.id.r6) {
            Intent intent = new Intent(StringDecoder.decode(""));
            intent.setData(Uri.parse(StringDecoder.decode("")));
            intent.putExtra(StringDecoder.decode(""), ResourceText.get(host, R.string.nr));
            try {
                ActivityStarter.start(getActivity(), intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.r7) {
            ShareDialog dialog = new ShareDialog();
            dialog.show(getFragmentManager(), StringDecoder.decode(""));
        }

        Activity activity = getActivity();
        if (activity != null) {
            //隐藏键盘
            KeyboardUtil.hideKeyboard(activity);
        }
        ((DrawerLayout) getView().findViewById(R.id.g0)).closeDrawer(Gravity.START);
    }

}
