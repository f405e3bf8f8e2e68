// Stand-in for ShopSDK GUI's ...components.AllProductTabSelectedConfig (closed SDK, not served): keeps
// one sort tab selected at a time.
package com.mob.shop.gui.themes.defaultt.components;

public class AllProductTabSelectedConfig {
    private NormalTextView newGood;
    private NormalTextView sales;

    public AllProductTabSelectedConfig() {
    }

    public AllProductTabSelectedConfig(NormalTextView newGood, NormalTextView sales) {
        this.newGood = newGood;
        this.sales = sales;
    }

    /** Sales selected: the new-goods and price tabs reset. */
    public void changeSales(NormalTextView newGood, PricesTextView prices) {
        newGood.reset();
        prices.reset();
    }

    /** New goods selected: the sales and price tabs reset. */
    public void changeNew(NormalTextView sales, PricesTextView prices) {
        sales.reset();
        prices.reset();
    }

    /** Prices selected: the two other tabs reset. */
    void changePrices() {
        if (newGood != null) newGood.reset();
        if (sales != null) sales.reset();
    }
}
