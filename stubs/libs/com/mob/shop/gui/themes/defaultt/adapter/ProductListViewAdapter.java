// Stand-in for ShopSDK GUI's ...adapter.ProductListViewAdapter (closed SDK, not served): products as a list.
package com.mob.shop.gui.themes.defaultt.adapter;

import com.mob.shop.gui.pages.ProductListPage;
import com.mob.tools.gui.PullToRequestView;

public class ProductListViewAdapter extends ProductListBaseAdapter {
    public ProductListViewAdapter(PullToRequestView view, ProductListPage page) { super(view, page); }
}
