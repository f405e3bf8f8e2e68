// Replaces ProgressLayout of the android-progress-layout library (com.github.androidprogresslayout),
// which no registry here serves. A RelativeLayout whose own children are the content; it adds a
// centred ProgressBar and an error text (built in code) and shows progress, content or the error.
package com.github.androidprogresslayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Switches a RelativeLayout between three states: a centred ProgressBar, a centred grey error
 * text, or the children added from outside, which addView records as content unless they carry the
 * layout's own tag. Each show method sets the state, and apply hides the other two.
 */
public class ProgressLayout extends RelativeLayout {
    private static final String TAG_OWN = "ProgressLayout.own";

    private ProgressBar mProgressBar;
    private TextView mErrorTextView;
    private final List<View> mContentViews = new ArrayList<>();
    private State mState = State.CONTENT;

    private enum State {PROGRESS, CONTENT, ERROR}

    public ProgressLayout(Context context) {
        this(context, null);
    }

    public ProgressLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mProgressBar = new ProgressBar(context);
        mProgressBar.setTag(TAG_OWN);
        LayoutParams pl = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pl.addRule(CENTER_IN_PARENT);
        super.addView(mProgressBar, -1, pl);

        mErrorTextView = new TextView(context);
        mErrorTextView.setTag(TAG_OWN);
        mErrorTextView.setGravity(Gravity.CENTER);
        mErrorTextView.setTextColor(Color.GRAY);
        LayoutParams el = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        el.addRule(CENTER_IN_PARENT);
        super.addView(mErrorTextView, -1, el);
        apply();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child.getTag() != TAG_OWN) {
            mContentViews.add(child);
            child.setVisibility(mState == State.CONTENT ? VISIBLE : GONE);
        }
    }

    @Override
    public void removeView(View view) {
        super.removeView(view);
        mContentViews.remove(view);
    }

    public void showProgress() {
        mState = State.PROGRESS;
        apply();
    }

    public void showContent() {
        mState = State.CONTENT;
        apply();
    }

    public void showErrorText() {
        showErrorText(null);
    }

    public void showErrorText(String error) {
        mErrorTextView.setText(error == null ? "" : error);
        mState = State.ERROR;
        apply();
    }

    public boolean isProgress() {
        return mState == State.PROGRESS;
    }

    public boolean isContent() {
        return mState == State.CONTENT;
    }

    public boolean isError() {
        return mState == State.ERROR;
    }

    /** The error text now shown (empty when none). */
    public CharSequence getErrorText() {
        return mErrorTextView.getText();
    }

    private void apply() {
        mProgressBar.setVisibility(mState == State.PROGRESS ? VISIBLE : GONE);
        mErrorTextView.setVisibility(mState == State.ERROR ? VISIBLE : GONE);
        for (View v : mContentViews) {
            v.setVisibility(mState == State.CONTENT ? VISIBLE : GONE);
        }
    }
}
