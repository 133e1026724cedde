/*
 * Stand-in for com.youth.banner.listener.OnBannerClickListener (the banner library): hears a tap
 * on a banner page. Positions count from 1 (the first page is 1), unlike the 0-based
 * cn.bmob.feeds.act.banner.multi.OnBannerListener, so it is kept as its own interface.
 */
package com.youth.banner.listener;

public interface OnBannerClickListener {

    void OnBannerClick(int position);
}
