package cn.bmob.feeds.widget;

import android.content.Context;

/**
 * Header of FeedsListView: hidden (height 0) until pulled down, then tells whether releasing
 * refreshes, and shows the refresh running.
 */
public class SimpleHeader extends StateLabel {
    private int mPullHeight;

    public SimpleHeader(Context context) {
        super(context, 0);
    }

    int getPullHeight() {
        return mPullHeight;
    }

    void setPullHeight(int height) {
        mPullHeight = height;
        requestLayout();
    }

    /**
     * Takes the pull height: ListView would measure a header of height 0 at its text's height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), mPullHeight);
    }
}
