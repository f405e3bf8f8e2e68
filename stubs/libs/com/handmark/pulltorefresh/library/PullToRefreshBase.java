// Replaces PullToRefreshBase of Chris Banes' Android-PullToRefresh (com.handmark.pulltorefresh.library),
// which no registry here serves. A vertical LinearLayout holding the refreshable view (made by the
// subclass) between a header and a footer label. Pulling down at the top (PULL_FROM_START) or up
// at the bottom (PULL_FROM_END) past a threshold and letting go starts a refresh: the label shows
// the refreshing text and the listener fires (OnRefreshListener.onRefresh, or OnRefreshListener2
// onPullDownToRefresh / onPullUpToRefresh). onRefreshComplete() hides the label again.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Puts a view made by the subclass between header and footer TextView labels in a vertical
 * LinearLayout. A drag past the touch slop, from an edge that the mode and isReadyForPullStart or
 * isReadyForPullEnd allow, is intercepted. While the finger moves, onTouchEvent grows the label to
 * the pull distance divided by FRICTION. On ACTION_UP at mThreshold (60dp) or more,
 * startRefreshing shows the refreshing text and calls the listener; onRefreshComplete hides both
 * labels.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        public boolean permitsPullToRefresh() {
            return this != DISABLED && this != MANUAL_REFRESH_ONLY;
        }

        public boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        public boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH || this == MANUAL_REFRESH_ONLY;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final float FRICTION = 2.0f;

    protected T mRefreshableView;
    private final FrameLayout mRefreshableViewWrapper;
    private final TextView mHeaderLayout;
    private final TextView mFooterLayout;
    private Mode mMode = Mode.PULL_FROM_START;
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private boolean mRefreshing;
    private boolean mBeingDragged;
    private float mInitialY, mLastY;
    private final int mTouchSlop;
    private final int mThreshold;
    /**
     * These defaults are fixed Chinese strings in this stub; the library takes its labels from
     * string resources.
     */
    private CharSequence mPullLabel = "下拉刷新";
    private CharSequence mReleaseLabel = "放开以刷新";
    private CharSequence mRefreshingLabel = "正在载入...";
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mThreshold = (int) (60 * context.getResources().getDisplayMetrics().density);

        mHeaderLayout = newLabel(context);
        mFooterLayout = newLabel(context);
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableView.setId(View.NO_ID);
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        super.addView(mHeaderLayout, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        super.addView(mRefreshableViewWrapper, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        super.addView(mFooterLayout, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    private static TextView newLabel(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setVisibility(GONE);
        return tv;
    }

    /** Makes the view that refreshes (a ListView, GridView or ScrollView). */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    protected FrameLayout getRefreshableViewWrapper() {
        return mRefreshableViewWrapper;
    }

    /** Children given in XML go into the refreshable view when it can hold them (a ScrollView). */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    public final Mode getMode() {
        return mMode;
    }

    public final void setMode(Mode mode) {
        if (mode != null && mode != mMode) {
            mMode = mode;
            mCurrentMode = mode == Mode.PULL_FROM_END ? Mode.PULL_FROM_END : Mode.PULL_FROM_START;
        }
    }

    public final Mode getCurrentMode() {
        return mCurrentMode;
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public ILoadingLayout getLoadingLayoutProxy() {
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence pullLabel) {
                mPullLabel = pullLabel;
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                mRefreshingLabel = refreshingLabel;
                if (mRefreshing) labelFor(mCurrentMode).setText(refreshingLabel);
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                mReleaseLabel = releaseLabel;
            }
        };
    }

    /** Starts a refresh as a finished pull would: from the start when the mode allows it, else from the end. */
    public final void setRefreshing() {
        setRefreshing(true);
    }

    /**
     * doScroll is ignored in this stub, which shows the label at once; the library scrolls the
     * header into view only when doScroll is true.
     */
    public final void setRefreshing(boolean doScroll) {
        if (mRefreshing) return;
        startRefreshing(mMode.showHeaderLoadingLayout() ? Mode.PULL_FROM_START : Mode.PULL_FROM_END);
    }

    /** Ends the refresh: hides the label. */
    public final void onRefreshComplete() {
        // The labels vanish at once here; the library scrolls the header or footer back out of
        // view.
        mRefreshing = false;
        hideLabel(mHeaderLayout);
        hideLabel(mFooterLayout);
    }

    private TextView labelFor(Mode mode) {
        return mode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
    }

    /**
     * The stub's loading layout is a plain text label grown in height; the library's has an image
     * and scrolls the whole view.
     */
    private void showLabel(TextView label, int height, CharSequence text) {
        label.setText(text);
        label.setVisibility(VISIBLE);
        ViewGroup.LayoutParams lp = label.getLayoutParams();
        lp.height = height;
        label.setLayoutParams(lp);
    }

    private void hideLabel(TextView label) {
        label.setVisibility(GONE);
        ViewGroup.LayoutParams lp = label.getLayoutParams();
        lp.height = 0;
        label.setLayoutParams(lp);
    }

    private void startRefreshing(Mode from) {
        mRefreshing = true;
        mCurrentMode = from;
        showLabel(labelFor(from), mThreshold, mRefreshingLabel);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (from == Mode.PULL_FROM_START) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mMode.permitsPullToRefresh() || mRefreshing) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = mLastY = event.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mInitialY;
                if (Math.abs(dy) > mTouchSlop) {
                    if (dy > 0 && mMode.showHeaderLoadingLayout() && isReadyForPullStart()) {
                        mCurrentMode = Mode.PULL_FROM_START;
                        mBeingDragged = true;
                    } else if (dy < 0 && (mMode == Mode.PULL_FROM_END || mMode == Mode.BOTH) && isReadyForPullEnd()) {
                        mCurrentMode = Mode.PULL_FROM_END;
                        mBeingDragged = true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                break;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mMode.permitsPullToRefresh() || mRefreshing) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = mLastY = event.getY();
                return isReadyForPullStart() || isReadyForPullEnd();
            case MotionEvent.ACTION_MOVE:
                if (!mBeingDragged) return false;
                mLastY = event.getY();
                int distance = (int) (Math.abs(mLastY - mInitialY) / FRICTION);
                showLabel(labelFor(mCurrentMode), distance,
                        distance >= mThreshold ? mReleaseLabel : mPullLabel);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mBeingDragged) return false;
                mBeingDragged = false;
                int pulled = (int) (Math.abs(mLastY - mInitialY) / FRICTION);
                if (event.getActionMasked() == MotionEvent.ACTION_UP && pulled >= mThreshold) {
                    startRefreshing(mCurrentMode);
                } else {
                    hideLabel(labelFor(mCurrentMode));
                }
                return true;
        }
        return false;
    }
}
