// Stand-in for ShopSDK GUI's com.mob.shop.gui.themes.defaultt.ProductListPageAdapter (closed SDK, not
// served): the product list page's adapter. It has no filter drawer, so the body's listener is never
// asked for products.
package com.mob.shop.gui.themes.defaultt;

import com.mob.shop.gui.themes.defaultt.entity.DrawerCondition;

public class ProductListPageAdapter {
    public interface OnRequestProductsListener {
        void onRequestProducts(DrawerCondition condition);
    }

    public void setOnRequestProductsListener(OnRequestProductsListener l) { }
}
