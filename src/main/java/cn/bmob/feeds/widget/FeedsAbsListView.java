/*
 * Takes the ListView's single scroll-listener slot in the constructor and passes each scroll event
 * on twice: first to the protected hooks that subclasses override, then to an optional listener of
 * this class's own type. The public setOnScrollListener takes that own type. A caller passing a
 * plain AbsListView.OnScrollListener reaches the inherited method instead, which replaces the
 * internal listener and stops both the hooks and the own listener.
 */
package cn.bmob.feeds.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView whose scroll listener is handed this view; subclasses get the same scroll events
 * through onListScrollStateChanged and onListScroll.
 */
public class FeedsAbsListView extends ListView {

    public interface OnScrollListener {
        /**
         * The same values as AbsListView's constants, so a scrollState can be compared with
         * either.
         */
        int SCROLL_STATE_IDLE = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
        int SCROLL_STATE_TOUCH_SCROLL = AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
        int SCROLL_STATE_FLING = AbsListView.OnScrollListener.SCROLL_STATE_FLING;

        void onScrollStateChanged(FeedsAbsListView view, int scrollState);

        void onScroll(FeedsAbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    private OnScrollListener mOnScrollListener;

    public FeedsAbsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The hook runs before the outside listener, so a subclass has updated its state
                // by the time the listener sees the event.
                onListScrollStateChanged(scrollState);
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScrollStateChanged(FeedsAbsListView.this, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                onListScroll(firstVisibleItem, visibleItemCount, totalItemCount);
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScroll(FeedsAbsListView.this, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    /**
     * Empty here; subclasses override it to react to scrolling.
     */
    protected void onListScrollStateChanged(int scrollState) {
    }

    protected void onListScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
