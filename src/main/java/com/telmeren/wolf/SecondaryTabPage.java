/*
 * A tab page that adds nothing to TabPage beyond its own title string resource.
 */
package com.telmeren.wolf;

import com.wolflab.cloud.browser.R;

public class SecondaryTabPage extends TabPage {
    @Override
    public int getTitle() {
        return R.string.tab_secondary;
    }
}
