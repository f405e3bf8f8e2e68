// Replaces PullToRefreshListView of Android-PullToRefresh (com.handmark.pulltorefresh.library):
// a ListView (made with this view's XML attributes) that refreshes by pulling.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {
    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshListView(Context context, Mode mode) {
        super(context);
        setMode(mode);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return attrs == null ? new ListView(context) : new ListView(context, attrs);
    }
}
