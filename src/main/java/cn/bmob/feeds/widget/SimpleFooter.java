package cn.bmob.feeds.widget;

import android.content.Context;

/**
 * Footer of FeedsListView: shows loading more, or that there is no more.
 */
public class SimpleFooter extends StateLabel {

    public SimpleFooter(Context context) {
        super(context, (int) (48 * context.getResources().getDisplayMetrics().density));
    }
}
