// Stand-in for ShopSDK GUI's ...adapter.ProductGridViewAdapter (closed SDK, not served): products as a
// grid (rows of the same list here).
package com.mob.shop.gui.themes.defaultt.adapter;

import com.mob.shop.gui.pages.ProductListPage;
import com.mob.tools.gui.PullToRequestView;

public class ProductGridViewAdapter extends ProductListBaseAdapter {
    public ProductGridViewAdapter(PullToRequestView view, ProductListPage page) { super(view, page); }
}
