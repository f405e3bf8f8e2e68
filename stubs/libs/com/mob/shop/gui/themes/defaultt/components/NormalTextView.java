// Stand-in for ShopSDK GUI's ...components.NormalTextView (closed SDK, not served): a sort tab; selected
// while its sort is the active one.
package com.mob.shop.gui.themes.defaultt.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class NormalTextView extends TextView {
    public NormalTextView(Context context) { super(context); }

    public NormalTextView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void reset() { setSelected(false); }
}
