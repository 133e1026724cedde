/*
 * One no-argument callback, onUpdateVip; the listener receives no value with it.
 */
package cn.bmob.fans.interf;

public interface OnUpdateVipListener {
    void onUpdateVip();
}
