/*
 * Shows a paged list of feed items. feeds() hand-builds a JSON request from the app channel, the
 * paging ids kept from the last reply, the infoTitle argument and the current time, and sends it
 * through FeedsRequest.queryFeeds. handlerResponse parses the reply with Gson, appends the items
 * and stores the next paging ids. An empty mFeeds marks a first load or refresh, so refresh and
 * the retry tap clear the list before calling feeds(), while load-more appends. Errors fill the
 * empty view when nothing is shown yet and appear as a toast otherwise.
 */
package cn.bmob.feeds.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.bmob.feeds.FeedsApp;
import cn.bmob.feeds.R;
import cn.bmob.feeds.adapter.FeedAdapter;
import cn.bmob.feeds.bean.Back;
import cn.bmob.feeds.bean.Feed;
import cn.bmob.feeds.bean.Param;
import cn.bmob.feeds.http.FeedsRequest;
import cn.bmob.feeds.http.IFeedsCallback;
import cn.bmob.feeds.ui.base.BaseFragment;
import cn.bmob.feeds.util.AppUtils;
import cn.bmob.feeds.widget.FeedsAbsListView;
import cn.bmob.feeds.widget.FeedsListView;
import cn.bmob.feeds.widget.SimpleFooter;
import cn.bmob.feeds.widget.SimpleHeader;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ContentFragment extends BaseFragment implements View.OnClickListener {

    private FeedsListView mLvContent;
    /**
     * Backing list handed to the adapter; its size decides refresh versus load-more handling in
     * addFeeds, and whether bfid is sent.
     */
    private List<Feed> mFeeds = new ArrayList<>();
    private FeedAdapter mFeedAdapter;
    /**
     * Paging ids from the last successful reply; they stay empty until then.
     */
    private String mBfId = "";
    private String mBaId = "";
    private TextView mTvEmpty;
    private String mTitle;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_content, null, false);
        mLvContent = (FeedsListView) rootView.findViewById(R.id.lv_content);
        mTvEmpty = (TextView) rootView.findViewById(R.id.tv_empty);
        mTvEmpty.setOnClickListener(this);

        SimpleHeader header = new SimpleHeader(getContext());
        // Colours are ARGB ints with full alpha.
        header.setTextColor(0xff0066aa);
        header.setCircleColor(0xff33bbee);
        mLvContent.setHeadable(header);
        SimpleFooter footer = new SimpleFooter(getContext());
        footer.setCircleColor(0xff33bbee);
        mLvContent.setFootable(footer);
        mLvContent.setItemAnimForTopIn(R.anim.topitem_in);
        mLvContent.setItemAnimForBottomIn(R.anim.bottomitem_in);
        // Refresh clears the list first, so the reply is treated as a new first page and bfid is
        // left out.
        mLvContent.setOnRefreshStartListener(new FeedsListView.OnStartListener() {
            @Override
            public void onStart() {
                mFeeds.clear();
                feeds();
            }
        });

        mLvContent.setOnLoadMoreStartListener(new FeedsListView.OnStartListener() {
            @Override
            public void onStart() {
                feeds();
            }
        });

        mLvContent.setOnScrollListener(new FeedsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(FeedsAbsListView view, int scrollState) {
                // Image loads pause while the list flings and resume once it is idle; other states
                // leave Glide as it is. getContext is null when the fragment is detached, so the
                // call is skipped then.
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        try {
                            if (getContext() != null) {
                                Glide.with(getContext()).resumeRequests();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case SCROLL_STATE_FLING:
                        try {
                            if (getContext() != null) {
                                Glide.with(getContext()).pauseRequests();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }

            @Override
            public void onScroll(FeedsAbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        return rootView;
    }

    @Override
    public void initData() {
        feeds();
    }

    public void feeds() {
        // Requires fragment arguments; infoTitle, when present, is sent as the classification.
        mTitle = (String) getArguments().get("infoTitle");
        String head = "{";
        String apid = "\"apid\":\"" + AppUtils.getChannel(getContext()) + "\"";
        String bfid = "";
        String baid = "";
        String title = "";
        // bfid goes only with a non-empty list, so a first page or a refresh never sends it, while
        // baid is sent whenever it is known.
        if (!TextUtils.isEmpty(mBfId) && mFeeds.size() > 0) {
            bfid = ",\"bfid\":\"" + mBfId + "\"";
        }
        if (!TextUtils.isEmpty(mBaId)) {
            baid = ",\"baid\":\"" + mBaId + "\"";
        }
        if (!TextUtils.isEmpty(mTitle)) {
            title = ",\"classification\":\"" + mTitle + "\"";
        }
        // Time is in whole seconds.
        String time = ",\"time\":" + System.currentTimeMillis() / 1000;
        String foot = "}";
        // Example: channel c1, mBfId x with items shown, no baid, title News and time 1000 give
        // {"apid":"c1","bfid":"x","classification":"News","time":1000}.
        String params = head + apid + bfid + baid + title + time + foot;
        FeedsRequest.queryFeeds(params, getContext(), FeedsApp.getUserType(), new IFeedsCallback() {
            @Override
            public void onResponse(int code, String feedsResponse) {
                handlerResponse(code, feedsResponse);
            }
        });
    }

    private void handlerResponse(int code, String feedsResponse) {
        // A non-200 code here comes from FeedsRequest, such as 0 for no network or an empty body,
        // and feedsResponse is shown as the message.
        if (code != 200) {
            if (mFeeds.size() == 0) {
                mTvEmpty.setVisibility(View.VISIBLE);
                mLvContent.setVisibility(View.GONE);
                mTvEmpty.setText(feedsResponse);
            } else {
                Toast.makeText(getContext(), feedsResponse, Toast.LENGTH_SHORT).show();
            }
        } else {
            Gson gson = new Gson();
            Back back = gson.fromJson(feedsResponse, Back.class);
            // A 200 transport reply can still carry an error code inside the parsed Back object.
            if (back.getCode() != 200) {
                if (mFeeds.size() == 0) {
                    mTvEmpty.setVisibility(View.VISIBLE);
                    mLvContent.setVisibility(View.GONE);
                    mTvEmpty.setText(back.getError());
                } else {
                    Toast.makeText(getContext(), feedsResponse, Toast.LENGTH_SHORT).show();
                }
            } else {
                List<Feed> feeds = back.getData().getFeeds();
                addFeeds(feeds);
                Param param = back.getData().getParams();
                // Paging ids are replaced only when the reply includes params; a null id from it
                // simply stops being sent.
                if (param != null) {
                    mBfId = param.getBfid();
                    mBaId = param.getBaid();
                }
            }
        }
    }

    public void addFeeds(List<Feed> feeds) {
        mTvEmpty.setVisibility(View.GONE);
        mLvContent.setVisibility(View.VISIBLE);
        // Size is checked before appending, so an empty list means this reply completes a refresh.
        if (mFeeds.size() == 0) {
            mLvContent.setRefreshSuccess();
        } else {
            mLvContent.setLoadMoreSuccess();
            // An empty or null page during load-more calls stopLoadMore.
            if (feeds == null || feeds.size() == 0) {
                mLvContent.stopLoadMore();
            }
        }
        if (feeds != null) {
            mFeeds.addAll(feeds);
        }
        // The adapter is created once over mFeeds and set on the list; later pages only notify it
        // of the change.
        if (mFeedAdapter == null) {
            mFeedAdapter = new FeedAdapter(getContext(), mFeeds);
            mLvContent.setAdapter(mFeedAdapter);
        } else {
            mFeedAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        mFeeds.clear();
        feeds();
    }
}
