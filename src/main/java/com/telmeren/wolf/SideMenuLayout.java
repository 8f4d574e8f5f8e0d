package com.telmeren.wolf;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wolflab.cloud.browser.R;

// The page's bar: back, forward, reload, pages and menu buttons that send their messages to the
// host. Type 1 stands on a side, others at the bottom; mode 3 folds the buttons away behind one
// control that unfolds them (mode 0), mode 1 marks the bar while a search or a save is pending.
public class SideMenuLayout extends LinearLayout {
    public final View backButton;
    public final View forwardButton;
    public final View reloadButton;
    public final View pagesButton;
    public final View menuButton;
    public final View unfoldButton;

    public SideMenuLayout(Context context, int type) {
        super(context);
        setOrientation(type == 1 ? VERTICAL : HORIZONTAL);
        backButton = addButton("Back", R.id.p5);
        forwardButton = addButton("Forward", R.id.p6);
        reloadButton = addButton("Reload", R.id.p8);
        pagesButton = addButton("Pages", R.id.p9);
        menuButton = addButton("Menu", R.id.pa);
        unfoldButton = addButton("Show bar", 0);
        unfoldButton.setLayoutParams(generateDefaultLayoutParams());
        unfoldButton.setOnClickListener(v -> setMode(0));
        unfoldButton.setVisibility(GONE);
    }

    private View addButton(String word, int what) {
        TextView button = new TextView(getContext());
        button.setText(word);
        button.setPadding(4, 24, 4, 24);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(v -> ((BrowserHost) getContext()).sendAction(what));
        addView(button, getOrientation() == HORIZONTAL ? new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1) : generateDefaultLayoutParams());
        return button;
    }

    public void setMode(int mode) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility((mode == 3) == (child == unfoldButton) ? VISIBLE : GONE);
        }
        setBackgroundColor(mode == 1 ? 0xFFFEF7E0 : 0xFFFFFFFF);
    }

    public void setReloadEnabled(boolean enabled) {
        reloadButton.setEnabled(enabled);
    }

    public void setForwardEnabled(boolean enabled) {
        forwardButton.setEnabled(enabled);
    }
}
