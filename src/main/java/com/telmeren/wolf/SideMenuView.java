package com.telmeren.wolf;

import android.content.Context;

// The home screen's side menu: the same bar, folded to one side by collapse(gravity).
public class SideMenuView extends SideMenuLayout {
    public SideMenuView(Context context, int type) {
        super(context, type);
    }

    public void collapse(int gravity) {
        setGravity(gravity);
        setMode(3);
    }
}
