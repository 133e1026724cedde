package cn.bmob.fans.interf;

public interface OnDataChangeListener {
    /**
     * Reports the value chosen for the view with the given id, with its code.
     */
    void onChange(int id, String value, String code);
}
