// Replaces PullToRefreshAdapterViewBase of Android-PullToRefresh (com.handmark.pulltorefresh.library):
// the list/grid side of PullToRefreshBase (adapter, empty view, item clicks, edge checks).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

/**
 * Gives the pull-to-refresh base its list side: the adapter and item clicks go to the AbsListView,
 * and a pull may start when the adapter is empty or the edge item is fully in view.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {
    private View mEmptyView;

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        ((AdapterView<ListAdapter>) mRefreshableView).setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mRefreshableView.setOnItemClickListener(listener);
    }

    /** Shows the view in place of the list while the adapter is empty. */
    public final void setEmptyView(View newEmptyView) {
        FrameLayout wrapper = getRefreshableViewWrapper();
        if (mEmptyView != null) wrapper.removeView(mEmptyView);
        if (newEmptyView != null) {
            newEmptyView.setClickable(true);
            ViewParent parent = newEmptyView.getParent();
            if (parent instanceof ViewGroup) ((ViewGroup) parent).removeView(newEmptyView);
            // The empty view always fills the wrapper, whatever layout params it has; the library
            // converts the view's own params instead.
            wrapper.addView(newEmptyView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mRefreshableView.setEmptyView(newEmptyView);
        mEmptyView = newEmptyView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListAdapter adapter = mRefreshableView.getAdapter();
        if (adapter == null || adapter.isEmpty()) return true;
        if (mRefreshableView.getFirstVisiblePosition() > 0) return false;
        View first = mRefreshableView.getChildAt(0);
        return first == null || first.getTop() >= mRefreshableView.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListAdapter adapter = mRefreshableView.getAdapter();
        if (adapter == null || adapter.isEmpty()) return true;
        int last = adapter.getCount() - 1;
        if (mRefreshableView.getLastVisiblePosition() < last) return false;
        View lastChild = mRefreshableView.getChildAt(mRefreshableView.getChildCount() - 1);
        return lastChild == null || lastChild.getBottom() <= mRefreshableView.getHeight();
    }
}
