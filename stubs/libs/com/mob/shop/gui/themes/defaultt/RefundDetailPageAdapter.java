// Stand-in for ShopSDK GUI's com.mob.shop.gui.themes.defaultt.RefundDetailPageAdapter (closed SDK,
// not served): the refund detail page's body; gives its states the page.
package com.mob.shop.gui.themes.defaultt;

import com.mob.shop.gui.base.Page;

public class RefundDetailPageAdapter {
    private final Page page;

    public RefundDetailPageAdapter(Page page) { this.page = page; }

    public Page getPage() { return page; }
}
