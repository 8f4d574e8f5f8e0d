/*
 * Keeps its own list of pages and rebuilds every row from it on each change, with the site's name
 * first when there is a site. A page row shows the title, or the url when the title is null. mode
 * is only stored here.
 */
package com.telmeren.wolf;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

// The page menu: a popup below the address bar with the site's name and its open pages.
public class PageMenuPopup extends PopupWindow {
    public final SiteEntry site;
    public final ArrayList<PageState> pages = new ArrayList<>();
    public int mode;
    private final LinearLayout list;

    public PageMenuPopup(Context context, SiteEntry site) {
        // The popup's content is a new vertical LinearLayout, which list then refers to.
        super(new LinearLayout(context), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.site = site;
        list = (LinearLayout) getContentView();
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(0xFFFFFFFF);
        // The first render shows at most the site row, because pages is still empty.
        render();
    }

    private void render() {
        // Rows are rebuilt from scratch, so their order always follows pages.
        list.removeAllViews();
        if (site != null) {
            addRow(site.getName());
        }
        for (PageState page : pages) {
            addRow(page.title != null ? page.title : page.url);
        }
    }

    private void addRow(String text) {
        TextView row = new TextView(list.getContext());
        row.setText(text);
        row.setPadding(32, 24, 32, 24);
        list.addView(row);
    }

    public void showBelow(View anchor) {
        showAsDropDown(anchor);
    }

    public void setPages(ArrayList<PageState> states) {
        pages.clear();
        // Copies the entries, so later changes to the caller's list do not reach the popup.
        pages.addAll(states);
        render();
    }

    public void addPage(PageState page) {
        pages.add(page);
        render();
    }

    public void removePage(PageState page) {
        // Removes the first matching entry. PageState does not override equals, so only the same
        // object matches.
        pages.remove(page);
        render();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void close() {
        dismiss();
    }
}
