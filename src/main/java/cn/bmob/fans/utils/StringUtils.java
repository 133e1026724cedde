package cn.bmob.fans.utils;

/**
 * String checks.
 */
public class StringUtils {

    /**
     * True when the text is neither null nor blank.
     */
    public static boolean isVailiable(String str) {
        return str != null && str.trim().length() > 0;
    }
}
