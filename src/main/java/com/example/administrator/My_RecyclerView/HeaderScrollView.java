/*
 * Lets one vertical drag first move this layout's own scroll position, hiding or revealing the
 * first child, and then pass to the children. dispatchTouchEvent sees every event before the
 * children do. Once the drag is vertical it scrolls by each move's delta, sends the children a
 * cancel when it takes over and a fresh down when it hands back. On release a Scroller fling runs
 * and is stepped in computeScroll. scrollTo clamps each position to 0..maxY, which onMeasure sets.
 */
package com.example.administrator.My_RecyclerView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * Vertical layout with a header (first child) above a scrolling page (the other children).
 * Swiping up first scrolls the header away, then the page scrolls; swiping down scrolls the page
 * back to its top (HeaderScrollHelper), then brings the header back. Each change of position is
 * reported to OnScrollListener.onScroll(scrollY, headerHeight).
 */
public class HeaderScrollView extends LinearLayout {

    public interface OnScrollListener {
        void onScroll(int y, int h);
    }

    private final HeaderScrollHelper helper = new HeaderScrollHelper();
    private final Scroller scroller;
    private final int touchSlop;
    private final int minFling;
    private final int maxFling;
    private VelocityTracker velocityTracker;
    private OnScrollListener onScrollListener;
    /**
     * Stays 0 until onMeasure runs, or when there is no child, so scrollTo then pins every
     * position to 0.
     */
    private int maxY;
    private float downX, downY, lastY;
    private boolean vertical;
    private boolean consuming;

    public HeaderScrollView(Context context) {
        this(context, null);
    }

    public HeaderScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFling = configuration.getScaledMinimumFlingVelocity();
        maxFling = configuration.getScaledMaximumFlingVelocity();
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public void setCurrentScrollableContainer(HeaderScrollHelper.ScrollableContainer container) {
        helper.setCurrentScrollableContainer(container);
    }

    /** Height of the header, i.e. the largest scroll position. */
    public int getMaxY() {
        return maxY;
    }

    /** True when the header is scrolled fully away. */
    public boolean isStickied() {
        return getScrollY() >= maxY;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View head = getChildAt(0);
        if (head != null) {
            // An UNSPECIFIED height lets the header measure to its full natural height, which
            // becomes maxY.
            measureChildWithMargins(head, widthMeasureSpec, 0,
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            maxY = head.getMeasuredHeight();
            // the page below the header gets the full visible height
            int height = MeasureSpec.getSize(heightMeasureSpec);
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                // AT_MOST becomes EXACTLY as well. With 1000 available and a 300 header the layout
                // measures 1300, so at scrollY 300 the rest fills the 1000 shown; an UNSPECIFIED
                // spec passes on unchanged.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + maxY, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                lastY = y;
                vertical = false;
                consuming = false;
                // A new touch stops a running fling, and the down still reaches the children.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                float dx = Math.abs(x - downX);
                float dyTotal = Math.abs(y - downY);
                // Compares total travel since the down, e.g. 20 down and 5 across with a slop of
                // 16 marks the drag vertical; once set it stays set until the next down.
                if (!vertical && dyTotal > touchSlop && dyTotal > dx) {
                    vertical = true;
                }
                // Positive when the finger moves up: lastY 500 to y 480 gives 20, scrolling the
                // header up by 20. The cast drops fractions toward zero.
                int dy = (int) (lastY - y);
                lastY = y;
                if (vertical) {
                    // scrollBy goes through the clamping scrollTo, so at scrollY 290 with maxY 300
                    // a dy of 25 stops at 300 rather than 315.
                    boolean up = dy > 0 && getScrollY() < maxY;
                    boolean down = dy < 0 && getScrollY() > 0 && helper.isTop();
                    if (up || down) {
                        scrollBy(0, dy);
                        if (!consuming) {
                            consuming = true;
                            // Sent once per takeover so the children end whatever they began;
                            // returning true keeps the original move from them.
                            MotionEvent cancel = MotionEvent.obtain(ev);
                            cancel.setAction(MotionEvent.ACTION_CANCEL);
                            super.dispatchTouchEvent(cancel);
                            cancel.recycle();
                        }
                        return true;
                    } else if (consuming) {
                        // the page takes over again: start a fresh gesture for it
                        consuming = false;
                        // The copy keeps this move's coordinates, so the child's new gesture
                        // starts where the finger is now; the move itself then falls through to
                        // super.
                        MotionEvent down2 = MotionEvent.obtain(ev);
                        down2.setAction(MotionEvent.ACTION_DOWN);
                        super.dispatchTouchEvent(down2);
                        down2.recycle();
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (consuming) {
                    // Pixels per second, capped at maxFling. It is negated because a finger moving
                    // up reports a negative speed while scrollY must grow, e.g. -2000 flings
                    // toward maxY.
                    velocityTracker.computeCurrentVelocity(1000, maxFling);
                    int vy = (int) velocityTracker.getYVelocity();
                    if (Math.abs(vy) > minFling) {
                        scroller.fling(0, getScrollY(), 0, -vy, 0, 0, 0, maxY);
                        postInvalidate();
                    }
                    consuming = false;
                    recycleTracker();
                    return true;
                }
                recycleTracker();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void recycleTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public void computeScroll() {
        // Runs during drawing: each frame moves to the Scroller's current y and asks for another
        // frame, until the fling ends or a down aborts it.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        if (y > maxY) {
            y = maxY;
        }
        if (y < 0) {
            y = 0;
        }
        super.scrollTo(x, y);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The framework calls this only when the position actually changes; t is the new scrollY,
        // e.g. 150 with maxY 300 means the header is half hidden.
        if (onScrollListener != null) {
            onScrollListener.onScroll(t, maxY);
        }
    }
}
