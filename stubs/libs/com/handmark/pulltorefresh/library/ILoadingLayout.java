// Replaces ILoadingLayout of Chris Banes' Android-PullToRefresh (com.handmark.pulltorefresh.library):
// the labels shown while pulling, released and refreshing.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
