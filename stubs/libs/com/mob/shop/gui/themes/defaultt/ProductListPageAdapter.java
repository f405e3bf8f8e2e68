// Stand-in for ShopSDK GUI's com.mob.shop.gui.themes.defaultt.ProductListPageAdapter (closed SDK, not
// served): the product list page's adapter; its filter drawer asks the body for products.
package com.mob.shop.gui.themes.defaultt;

import com.mob.shop.gui.themes.defaultt.entity.DrawerCondition;

public class ProductListPageAdapter {
    public interface OnRequestProductsListener {
        void onRequestProducts(DrawerCondition condition);
    }

    private OnRequestProductsListener listener;

    public void setOnRequestProductsListener(OnRequestProductsListener l) { listener = l; }

    /** The drawer's filter was applied. */
    public void requestProducts(DrawerCondition condition) {
        if (listener != null) listener.onRequestProducts(condition);
    }
}
