package cn.bmob.fans.interf;

/**
 * The listener when choose dialog with take photo or choose photo from album.
 */

public interface OnSortDialogListener {
    void onAlbum();

    /**
     * onTake takes a new photo; onAlbum picks an existing one.
     */
    void onTake();

    void onCancel();
}
