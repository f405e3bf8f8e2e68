/*
 * Passes each scroll change to an optional Check_ listener with the new vertical offset and
 * whether the end of the content is reached. Nothing is reported until setCheck_ has been called.
 */
package com.example.administrator.Custom_control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.example.administrator.My_Interface.Check_;

/**
 * ScrollView that reports each scroll: check_(scrollY, atBottom), where atBottom is true when
 * the content has been scrolled to its end.
 */
public class My_ScrollView extends ScrollView {

    private Check_ check_;

    public My_ScrollView(Context context) {
        super(context);
    }

    public My_ScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public My_ScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCheck_(Check_ check_) {
        this.check_ = check_;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (check_ != null) {
            boolean bottom = false;
            if (getChildCount() > 0) {
                View child = getChildAt(0);
                // Bottom is reached when the offset plus the visible height covers the first
                // child's measured height. For example, with a visible height of 800, content of
                // 2000 and t = 1200, 1200 + 800 ≥ 2000 gives true. Without a child, bottom stays
                // false.
                bottom = t + getHeight() >= child.getMeasuredHeight();
            }
            // Called on every scroll change, not only on reaching the bottom, so the listener sees
            // each offset.
            check_.check_(t, bottom);
        }
    }
}
