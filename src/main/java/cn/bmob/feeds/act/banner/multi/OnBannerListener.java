/*
 * Callback for a banner tap, given the tapped item's position.
 */
package cn.bmob.feeds.act.banner.multi;

/**
 * Banner的点击事件
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
