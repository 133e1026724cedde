package cn.bmob.fans.utils;

import android.view.View;
import android.view.ViewParent;
import android.widget.ScrollView;

/**
 * Scrolling helpers.
 */
public class ScrollUtils {

    /**
     * Scrolls the ScrollView that holds view so that view's top is at the top of the screen.
     */
    public static void scrollTo(View view) {
        int top = view.getTop();
        ViewParent parent = view.getParent();
        while (parent instanceof View && !(parent instanceof ScrollView)) {
            top += ((View) parent).getTop();
            parent = parent.getParent();
        }
        if (parent instanceof ScrollView) {
            ((ScrollView) parent).scrollTo(0, top);
        }
    }
}
