// Replaces listener.OnLoadmoreListener of SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout),
// with the 1.0 spelling "Loadmore".
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
