// Replaces listener.OnBannerListener of youth5201314's Banner 1.4.x (com.youth.banner): the click
// on a page, with its position from 0.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
