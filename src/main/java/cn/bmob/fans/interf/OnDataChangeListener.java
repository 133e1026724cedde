package cn.bmob.fans.interf;

public interface OnDataChangeListener {
    /**
     * Reports a change of the given type with its old and new value.
     */
    void onChange(int type, String originValue, String modifiedValue);
}
