// Replaces PullToRefreshGridView of Android-PullToRefresh (com.handmark.pulltorefresh.library):
// a GridView (made with this view's XML attributes, e.g. numColumns) that refreshes by pulling.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {
    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshGridView(Context context, Mode mode) {
        super(context);
        setMode(mode);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        return attrs == null ? new GridView(context) : new GridView(context, attrs);
    }
}
