// Stand-in for ShopSDK GUI's page theme (closed SDK, not served): the look a page is shown with.
package com.mob.shop.gui.base;

public class Theme {
}
