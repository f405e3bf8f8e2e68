package com.example.administrator.My_RecyclerView;

import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * Tells HeaderScrollView whether the page's own scrolling view (list, grid, RecyclerView...) is at
 * its top, so the header may be pulled back down.
 */
public class HeaderScrollHelper {

    /** Supplies the view that scrolls below the header. */
    public interface ScrollableContainer {
        View getScrollableView();
    }

    private ScrollableContainer container;

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        this.container = container;
    }

    /** The scrolling view, or null when none is set. */
    public View getScrollableView() {
        return container == null ? null : container.getScrollableView();
    }

    /** True when the scrolling view cannot scroll further up (or there is none). */
    public boolean isTop() {
        View view = getScrollableView();
        return view == null || !ViewCompat.canScrollVertically(view, -1);
    }
}
