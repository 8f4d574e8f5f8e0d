package com.telmeren.wolf;

import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.util.Patterns;

import com.wolflab.cloud.browser.R;

import java.util.ArrayList;

// The page's logic: loads what the address bar gives, follows the page's start, progress and
// finish, and turns the bar's buttons (R.id.p5, p6, p8, p9, pa) and menu messages (pb, p_)
// into calls on its Callback.
public class BrowserPresenter {
    public interface Callback {
        PageState getPageState();

        void setPageState(PageState pageState);

        void goBack();

        void goForward();

        void reloadPage();

        void setProgress(int progress);

        void setProgressVisible(boolean visible);

        void setUrlAndText(String text, String url);

        void openMenu(SiteEntry site);

        void showPageMenu(SiteEntry site, ArrayList<PageState> pageStates);

        void dismissMenu();

        void showMenu();

        void hideTabBar();

        void shakeInputView();

        void setLoadingState(boolean loading);

        void showToast(String msg);
    }

    private final BrowserHost host;
    private Callback callback;

    public BrowserPresenter(BrowserHost host, Callback callback) {
        this.host = host;
        this.callback = callback;
    }

    // The saved site whose address has the url's authority.
    public SiteEntry findSite(String url) {
        String authority = url == null ? null : Uri.parse(url).getAuthority();
        if (TextUtils.isEmpty(authority)) {
            return null;
        }
        for (SiteEntry site : host.getSiteStore().getSites()) {
            if (authority.equals(Uri.parse(site.getUrl()).getAuthority())) {
                return site;
            }
        }
        return null;
    }

    public void handleMessage(Message msg, String currentUrl) {
        if (callback == null) {
            return;
        }
        if (msg.what == R.id.pg) {
            load((String) msg.obj);
        } else if (msg.what == R.id.ly || msg.what == R.id.m0) {
            boolean started = msg.what == R.id.ly;
            callback.setPageState(new PageState((String) msg.obj, null));
            callback.setProgressVisible(started);
            callback.setLoadingState(started);
        } else if (msg.what == R.id.lz) {
            callback.setProgress(msg.arg1);
        } else if (msg.what == R.id.p5) {
            callback.goBack();
        } else if (msg.what == R.id.p6) {
            callback.goForward();
        } else if (msg.what == R.id.p8) {
            callback.reloadPage();
        } else if (msg.what == R.id.p9) {
            ArrayList<PageState> pages = new ArrayList<>();
            if (callback.getPageState() != null) {
                pages.add(callback.getPageState());
            }
            callback.showPageMenu(findSite(currentUrl), pages);
        } else if (msg.what == R.id.pa) {
            callback.openMenu(findSite(currentUrl));
        } else if (msg.what == R.id.pb) {
            callback.dismissMenu();
        } else if (msg.what == R.id.p_) {
            callback.showMenu();
        }
    }

    // A web address is loaded, with http:// where it has no scheme; other text shakes the input.
    private void load(String text) {
        if (text != null && Patterns.WEB_URL.matcher(text).matches()) {
            callback.setUrlAndText(text, text.contains("://") ? text : "http://" + text);
        } else {
            callback.shakeInputView();
        }
    }

    // The hint leads away from the page: the tab bar folds and the address shows as a toast.
    public void handleHintClick(String url) {
        if (callback != null) {
            callback.hideTabBar();
            callback.showToast(url);
        }
    }

    public void release() {
        callback = null;
    }
}
