// Replaces SmartRefreshLayout of scwang90's SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout),
// which no registry here serves. A FrameLayout around the content view given in XML. Pulling down
// when the content is at its top refreshes, pulling up when it is at its bottom loads more: past a
// threshold the content stays moved, a label shows, and OnRefreshListener.onRefresh /
// OnLoadmoreListener.onLoadmore fire; finishRefresh() / finishLoadmore() move it back.
// Load more is enabled once a load-more listener is set, unless setEnableLoadmore said otherwise.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final float FRICTION = 2.0f;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadmore = false;
    private boolean mManualLoadmore = false;
    private boolean mRefreshing;
    private boolean mLoading;
    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;

    private final TextView mHeader;
    private final TextView mFooter;
    private final int mTouchSlop;
    private final int mThreshold;
    private float mInitialY;
    private int mDragging; // 0 none, 1 pulling down, -1 pulling up
    private int mOffset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mThreshold = (int) (60 * context.getResources().getDisplayMetrics().density);
        mHeader = newLabel(context, Gravity.TOP);
        mFooter = newLabel(context, Gravity.BOTTOM);
    }

    private TextView newLabel(Context context, int gravity) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setVisibility(GONE);
        super.addView(tv, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mThreshold, gravity));
        return tv;
    }

    /** The content: the first child that is not one of the labels. */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v != mHeader && v != mFooter) return v;
        }
        return null;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        mManualLoadmore = true;
        mEnableLoadmore = enable;
        return this;
    }

    public boolean isEnableRefresh() {
        return mEnableRefresh;
    }

    public boolean isEnableLoadmore() {
        return mEnableLoadmore;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        mEnableLoadmore = mEnableLoadmore || (!mManualLoadmore && listener != null);
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return mRefreshing;
    }

    @Override
    public boolean isLoading() {
        return mLoading;
    }

    /** Starts a refresh as a finished pull down would. */
    @Override
    public boolean autoRefresh() {
        if (!mEnableRefresh || mRefreshing || mLoading) return false;
        startRefresh();
        return true;
    }

    /** Starts loading more as a finished pull up would. */
    @Override
    public boolean autoLoadmore() {
        if (!mEnableLoadmore || mRefreshing || mLoading) return false;
        startLoadmore();
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        mRefreshing = false;
        reset();
        return this;
    }

    public SmartRefreshLayout finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                finishRefresh();
            }
        }, delayed);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore() {
        mLoading = false;
        reset();
        return this;
    }

    public SmartRefreshLayout finishLoadmore(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                finishLoadmore();
            }
        }, delayed);
        return this;
    }

    private void startRefresh() {
        mRefreshing = true;
        moveContent(mThreshold);
        show(mHeader, "正在刷新...");
        if (mRefreshListener != null) mRefreshListener.onRefresh(this);
    }

    private void startLoadmore() {
        mLoading = true;
        moveContent(-mThreshold);
        show(mFooter, "正在加载...");
        if (mLoadmoreListener != null) mLoadmoreListener.onLoadmore(this);
    }

    private void reset() {
        if (mRefreshing || mLoading) return;
        moveContent(0);
        mHeader.setVisibility(GONE);
        mFooter.setVisibility(GONE);
    }

    private void show(TextView label, CharSequence text) {
        label.setText(text);
        label.setVisibility(VISIBLE);
        label.bringToFront();
    }

    /**
     * In this stub the content jumps straight to the new offset through translationY, so a refresh
     * or load that starts or ends shows no motion. SmartRefreshLayout instead animates the content
     * into and out of these positions.
     */
    private void moveContent(int offset) {
        mOffset = offset;
        View content = getContent();
        if (content != null) content.setTranslationY(offset);
    }

    private boolean canPullDown() {
        View content = getContent();
        return mEnableRefresh && content != null && !content.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        View content = getContent();
        return mEnableLoadmore && content != null && !content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mRefreshing || mLoading) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                mDragging = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mInitialY;
                if (dy > mTouchSlop && canPullDown()) mDragging = 1;
                else if (dy < -mTouchSlop && canPullUp()) mDragging = -1;
                break;
            default:
                mDragging = 0;
        }
        return mDragging != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDragging == 0) return super.onTouchEvent(ev);
        int distance = (int) ((ev.getY() - mInitialY) / FRICTION);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (mDragging == 1) {
                    moveContent(Math.max(0, distance));
                    show(mHeader, distance >= mThreshold ? "释放立即刷新" : "下拉可以刷新");
                } else {
                    moveContent(Math.min(0, distance));
                    show(mFooter, -distance >= mThreshold ? "释放立即加载" : "上拉加载更多");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int dragging = mDragging;
                mDragging = 0;
                boolean up = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (up && dragging == 1 && distance >= mThreshold) {
                    startRefresh();
                } else if (up && dragging == -1 && -distance >= mThreshold) {
                    startLoadmore();
                } else {
                    reset();
                }
                return true;
        }
        return true;
    }
}
