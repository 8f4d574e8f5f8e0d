/*
 * The view's context must be a MessageTarget, because each report casts it. Until setup() runs, no
 * reports are sent.
 */
package com.telmeren.wolf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.wolflab.cloud.browser.R;

// The page view. setup() keeps pages in the view and reports page start (R.id.ly, the url),
// progress (R.id.lz, arg1) and finish (R.id.m0, the url) through the host's messages.
public class BrowserWebView extends WebView {
    public BrowserWebView(Context context) {
        super(context);
    }

    public void setup() {
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Start reports progress 0 and finish reports 100, so arg1 covers the bar's full
                // range on these two events.
                report(R.id.ly, 0, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                report(R.id.m0, 100, url);
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The chrome callback gives no url, so it is taken from the view.
                report(R.id.lz, newProgress, view.getUrl());
            }
        });
    }

    private void report(int what, int progress, String url) {
        // Delivery is synchronous: the target's handleMessage runs before report returns.
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = progress;
        msg.obj = url;
        ((MessageTarget) getContext()).handleMessage(msg);
    }

    public String getWebTitle() {
        return getTitle();
    }

    /**
     * Shows the text as a toast with this view's context.
     */
    public void showMessage(String text) {
        ToastHelper.show(getContext(), text);
    }
}
