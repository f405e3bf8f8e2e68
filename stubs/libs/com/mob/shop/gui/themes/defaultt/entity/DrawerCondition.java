// Stand-in for ShopSDK GUI's com.mob.shop.gui.themes.defaultt.entity.DrawerCondition (closed SDK, not
// served): the filter drawer's choice (prices in cents).
package com.mob.shop.gui.themes.defaultt.entity;

public class DrawerCondition {
    public int minPrice;
    public int maxPrice;
    public long transportStrategyId;
}
