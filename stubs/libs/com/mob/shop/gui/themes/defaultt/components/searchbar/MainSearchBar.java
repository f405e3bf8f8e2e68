// Stand-in for ShopSDK GUI's ...components.searchbar.MainSearchBar (closed SDK, not served): the search
// bar of the product list; hidden until showContent().
package com.mob.shop.gui.themes.defaultt.components.searchbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MainSearchBar extends LinearLayout {
    public MainSearchBar(Context context) { super(context); }

    public MainSearchBar(Context context, AttributeSet attrs) { super(context, attrs); }

    public void showContent() { setVisibility(VISIBLE); }
}
