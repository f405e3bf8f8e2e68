package com.example.administrator.Custom_control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that takes the full height of its rows, for use inside a ScrollView or a list row
 * (it does not scroll by itself).
 */
public class My_GridView extends GridView {

    public My_GridView(Context context) {
        super(context);
    }

    public My_GridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public My_GridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expand = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expand);
    }
}
