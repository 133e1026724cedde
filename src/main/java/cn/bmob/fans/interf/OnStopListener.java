/*
 * One no-argument callback, onAddedStop, that an implementer receives with no data.
 */
package cn.bmob.fans.interf;

public interface OnStopListener {
    void onAddedStop();
}
