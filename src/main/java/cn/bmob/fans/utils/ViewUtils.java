package cn.bmob.fans.utils;

import android.app.Activity;
import android.view.View;

/**
 * findViewById shortcuts that cast to the wanted view type.
 */
public class ViewUtils {

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, int id) {
        return (T) view.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }
}
