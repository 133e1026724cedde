package cn.bmob.fans.utils;

/**
 * Keys for sharing to WeChat.
 */
public class ShareConfig {

    /**
     * The app's id on the WeChat open platform.
     */
    public static final String WX_APP_ID = "wx0000000000000000";
}
