// Stand-in for ShopSDK GUI's com.mob.shop.gui.pages.ProductListPage (closed SDK, not served).
package com.mob.shop.gui.pages;

import com.mob.shop.gui.base.Page;
import com.mob.shop.gui.base.Theme;

public class ProductListPage extends Page {
    public ProductListPage(Theme theme) { super(theme); }
}
