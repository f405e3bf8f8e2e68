/*
 * Click listener that ignores clicks arriving within one second of the last accepted one and
 * passes the rest to onMultiClick.
 */
package com.mob.shop.gui.utils;

import android.view.View;

public abstract class MultiClickListener implements View.OnClickListener {
    /** 最小点击间隔*/
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // Because lastClickTime starts at zero, the first click passes; the gap must exceed the
        // delay, not just equal it.
        if(currentTime - lastClickTime > MIN_CLICK_DELAY_TIME){
            //防止多次点击
            lastClickTime = currentTime;
            // 进行内容区域的点击事件
            onMultiClick(v);
        }
    }

    public abstract void onMultiClick(View v);
}
