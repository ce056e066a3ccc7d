/*
 * Stand-in for Banner 1.x's com.youth.banner.listener.OnBannerListener (that version is not served by
 * any registry): a tap on a page, with the page's 0-based index in the image list.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
