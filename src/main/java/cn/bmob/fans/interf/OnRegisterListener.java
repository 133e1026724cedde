/*
 * Register result callback: onSuccess, or onFailure with an error code and message.
 */
package cn.bmob.fans.interf;

public interface OnRegisterListener {
    void onSuccess();
    void onFailure(int code,String msg);
}
