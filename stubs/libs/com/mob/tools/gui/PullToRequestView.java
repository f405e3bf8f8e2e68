// Stand-in for MobTools' com.mob.tools.gui.PullToRequestView (closed SDK, not served): a list that
// the ShopSDK GUI fills through its adapters (a plain ListView here; no pull gesture).
package com.mob.tools.gui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullToRequestView extends ListView {
    public PullToRequestView(Context context) { super(context); }

    public PullToRequestView(Context context, AttributeSet attrs) { super(context, attrs); }
}
