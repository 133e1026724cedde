/*
 * Reads the channel string from the app's own manifest meta-data and answers an empty string when
 * the key, the meta-data bundle or the package info is missing.
 */
package cn.bmob.feeds.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class AppUtils {

    /**
     * The feeds channel (apid) of this app: the manifest's application meta-data FEEDS_CHANNEL.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the application element declares no meta-data at all.
            return info.metaData == null ? "" : info.metaData.getString("FEEDS_CHANNEL", "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
