package cn.bmob.feeds;

import android.graphics.Color;

/**
 * Settings shared by the feeds screens.
 */
public class Config {
    /** Colour resource of the feeds bars; FeedsFragment.setTabBackgroundColor sets it. */
    public static int mThemeColor = R.color.colorPrimary;
    /** Title text size of the article bar, in sp. */
    public static float mThemeSize = 18;
    /** Title text colour of the article bar (a colour value). */
    public static int mThemeTextColor = Color.WHITE;
    /** Ad id of the last interstitial, sent with the next ad request. */
    public static String ACT_DATA_BAID = "";
}
