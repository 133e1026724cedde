/*
 * Tab fragment that lists Recommend rows. newInstance stores a title in the arguments, and
 * onCreateView shows it and finds the list and empty views. Once the activity exists, loadData
 * queries the Recommend rows asynchronously. The callback appends them to the shared recommends
 * list, and bindData then shows either the list or the empty text.
 */
package cn.bmob.fans.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.bmob.fans.R;
import cn.bmob.fans.adapter.RecommendAdapter;
import cn.bmob.fans.base.BaseFragment;
import cn.bmob.fans.models.Recommend;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * The 相关推荐 tab: lists the backend's Recommend rows, or an empty text when there are none.
 */
public class OtherFragment extends BaseFragment {

    public static final String TAG = OtherFragment.class.getSimpleName();

    public static final String EXTRA_TEXT = "extra_text";

    ListView lvRecommend;
    TextView tvEmpty;

    List<Recommend> recommends = new ArrayList<>();

    /**
     * The title travels in the arguments bundle, which the system restores when it re-creates the
     * fragment.
     */
    public static Fragment newInstance(String text) {
        OtherFragment fragment = new OtherFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_TEXT, text);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_other, container, false);
        ((TextView) contentView.findViewById(R.id.tv_title)).setText(getArguments().getString(EXTRA_TEXT));
        lvRecommend = (ListView) contentView.findViewById(R.id.lv_recommend);
        tvEmpty = (TextView) contentView.findViewById(R.id.tv_empty);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading waits until onActivityCreated, after onCreateView has found the views that
        // bindData touches.
        loadData();
    }

    /**
     * A failed query is logged and shows the empty text like an empty table.
     */
    private void loadData() {
        // Clearing first keeps a repeated call from appending the same rows twice.
        recommends.clear();
        // The query has no conditions, so rows of every kind come back: articles, QR codes and
        // apps alike.
        BmobQuery<Recommend> query = new BmobQuery<>();
        query.findObjects(new FindListener<Recommend>() {
            @Override
            public void done(List<Recommend> list, BmobException e) {
                if (e == null) {
                    recommends.addAll(list);
                } else {
                    Logger.e(e.getErrorCode() + e.getMessage());
                }
                // bindData runs on both branches, so a failed query still ends with the empty text
                // shown.
                bindData();
            }
        });
    }

    private void bindData() {
        if (recommends.size() > 0) {
            // Each load sets a new adapter rather than notifying an existing one.
            lvRecommend.setAdapter(new RecommendAdapter(mContext, recommends));
            lvRecommend.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
        } else {
            lvRecommend.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
        }
    }
}
