// Stand-in for ShopSDK GUI's com.mob.shop.gui.pages.SearchOrderPage (closed SDK, not served): the
// search page; its result carries "extra_search_keyword".
package com.mob.shop.gui.pages;

import com.mob.shop.gui.base.Page;
import com.mob.shop.gui.base.Theme;

public class SearchOrderPage extends Page {
    public SearchOrderPage(Theme theme) { super(theme); }
}
