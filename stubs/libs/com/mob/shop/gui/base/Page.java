// Stand-in for ShopSDK GUI's com.mob.shop.gui.base.Page (closed SDK, not served): a page of the shop
// GUI, shown with a theme.
package com.mob.shop.gui.base;

import com.mob.tools.FakeActivity;

public class Page extends FakeActivity {
    private final Theme theme;

    public Page(Theme theme) { this.theme = theme; }

    public Theme getTheme() { return theme; }
}
