/*
 * Two separate no-argument callbacks, onUpdateLeft and onUpdateIncome, for one listener.
 */
package cn.bmob.fans.interf;

public interface OnUpdateLeftListener {
    void onUpdateLeft();
    void onUpdateIncome();
}
