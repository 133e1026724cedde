/*
 * Drives a pull-to-refresh header from dispatchTouchEvent, and uses the scroll hook from
 * FeedsAbsListView to animate rows and to start loading more. Three flags hold the run state:
 * mRefreshing blocks new pulls and loads, mLoading blocks a second load, and mLoadMoreEnabled is
 * cleared by stopLoadMore and set again by setRefreshSuccess. The success methods and the load
 * trigger use mHeader and mFooter without a null check, so setHeadable and setFootable come first.
 */
package cn.bmob.feeds.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;

import cn.bmob.feeds.R;

/**
 * A list that refreshes when pulled down at its top past the header's height and released, and
 * loads more when its end (the footer) comes into view. The owner ends a run with
 * setRefreshSuccess / setLoadMoreSuccess, and stopLoadMore when there is no more; a refresh
 * allows loading more again. Items coming in while scrolling play the given animations.
 */
public class FeedsListView extends FeedsAbsListView {

    public interface OnStartListener {
        void onStart();
    }

    /**
     * The pull height at which a release refreshes: 56 dp, for example 168 px at density 3.
     */
    private final int mRefreshHeight;
    private final int mTouchSlop;
    private SimpleHeader mHeader;
    private SimpleFooter mFooter;
    private OnStartListener mOnRefreshStartListener;
    private OnStartListener mOnLoadMoreStartListener;
    private int mTopInAnim;
    private int mBottomInAnim;
    private boolean mRefreshing;
    private boolean mLoading;
    private boolean mLoadMoreEnabled = true;
    /**
     * Set from the move that passes the slop at the top, cleared at up or cancel; while it is set,
     * every move sizes the header.
     */
    private boolean mPulling;
    private float mDownY;
    private int mScrollState = OnScrollListener.SCROLL_STATE_IDLE;
    /**
     * First and last visible positions from the previous scroll callback, compared to tell at
     * which edge new rows appeared.
     */
    private int mLastFirst;
    private int mLastLast;

    public FeedsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshHeight = (int) (56 * getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeadable(SimpleHeader header) {
        mHeader = header;
        // Not selectable, so a tap on the header is no item click.
        addHeaderView(header, null, false);
    }

    public void setFootable(SimpleFooter footer) {
        mFooter = footer;
        // The footer starts with the load-more text and no progress shown.
        footer.setState(R.string.feeds_load_more, false);
        addFooterView(footer, null, false);
    }

    public void setItemAnimForTopIn(int animRes) {
        mTopInAnim = animRes;
    }

    public void setItemAnimForBottomIn(int animRes) {
        mBottomInAnim = animRes;
    }

    public void setOnRefreshStartListener(OnStartListener listener) {
        mOnRefreshStartListener = listener;
    }

    public void setOnLoadMoreStartListener(OnStartListener listener) {
        mOnLoadMoreStartListener = listener;
    }

    public void setRefreshSuccess() {
        mRefreshing = false;
        mLoading = false;
        // Clears mLoading as well as mRefreshing, since a pull can start while a load runs;
        // loading more is allowed again even after stopLoadMore.
        mLoadMoreEnabled = true;
        mHeader.setPullHeight(0);
        mFooter.setState(R.string.feeds_load_more, false);
    }

    public void setLoadMoreSuccess() {
        mLoading = false;
        mFooter.setState(R.string.feeds_load_more, false);
    }

    public void stopLoadMore() {
        mLoading = false;
        mLoadMoreEnabled = false;
        mFooter.setState(R.string.feeds_no_more, false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Distance from the down point; it is positive while the finger is below where it
                // started.
                float dy = ev.getY() - mDownY;
                // A pull starts only once, not during a refresh, only with a header, only after
                // the finger passes the slop downward, and only while the list shows its top.
                if (!mPulling && !mRefreshing && mHeader != null && dy > mTouchSlop && isAtTop()) {
                    // From here the pull owns the gesture: the list and its rows see it cancelled.
                    mPulling = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    // Sent to super directly, bypassing this method's pull handling.
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mPulling) {
                    // The header grows at half the finger's travel: a 300 px drag gives 150 px,
                    // under a 168 px threshold, so it still shows the pull text.
                    int height = (int) Math.max(0, dy / 2);
                    mHeader.setPullHeight(height);
                    mHeader.setState(height >= mRefreshHeight ? R.string.feeds_release_refresh : R.string.feeds_pull_refresh, false);
                    // Consumed, so the list does not scroll under the pull.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPulling) {
                    mPulling = false;
                    // A release at or past the threshold refreshes; a shorter one collapses the
                    // header.
                    if (mHeader.getPullHeight() >= mRefreshHeight) {
                        startRefresh();
                    } else {
                        mHeader.setPullHeight(0);
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isAtTop() {
        // At the top when position 0 is first and its row is not above the top padding; an empty
        // list counts as at the top.
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    private void startRefresh() {
        mRefreshing = true;
        // While refreshing, the header is held at exactly the threshold height.
        mHeader.setPullHeight(mRefreshHeight);
        mHeader.setState(R.string.feeds_refreshing, true);
        if (mOnRefreshStartListener != null) {
            mOnRefreshStartListener.onStart();
        }
    }

    @Override
    protected void onListScrollStateChanged(int scrollState) {
        mScrollState = scrollState;
    }

    @Override
    protected void onListScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Last visible position: with the first at 5 and 8 visible, it is 12.
        int last = firstVisibleItem + visibleItemCount - 1;
        // Animates only during a scroll, so rows laid out by a data change or while the list is at
        // rest do not animate.
        if (mScrollState != OnScrollListener.SCROLL_STATE_IDLE && getChildCount() > 0) {
            // The first visible position dropped, so the top row has just come in.
            if (firstVisibleItem < mLastFirst && mTopInAnim != 0) {
                getChildAt(0).startAnimation(AnimationUtils.loadAnimation(getContext(), mTopInAnim));
            }
            if (last > mLastLast && mBottomInAnim != 0) {
                getChildAt(getChildCount() - 1).startAnimation(AnimationUtils.loadAnimation(getContext(), mBottomInAnim));
            }
        }
        mLastFirst = firstVisibleItem;
        mLastLast = last;
        // totalItemCount includes the header and footer: with both and no feeds it is 2, so no
        // load starts; with 10 feeds it is 12, and loading starts once position 11, the footer, is
        // visible.
        if (mLoadMoreEnabled && !mLoading && !mRefreshing && mOnLoadMoreStartListener != null
                && totalItemCount > getHeaderViewsCount() + getFooterViewsCount() && last >= totalItemCount - 1) {
            // Set before the listener is called, so a scroll callback during onStart cannot start
            // a second load.
            mLoading = true;
            mFooter.setState(R.string.feeds_loading, true);
            mOnLoadMoreStartListener.onStart();
        }
    }
}
