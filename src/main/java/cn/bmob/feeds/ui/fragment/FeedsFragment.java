/*
 * Builds the tab strip in code, one equal-width TextView per entry of feeds_classifications, and
 * links it to the ViewPager both ways. A tap moves the pager to that index, and each page change
 * recolours the tabs so that only the selected one is white. The strip's background is set only in
 * onCreateView, so setTabBackgroundColor affects this strip only when called before the view is
 * created. Pages are ContentFragments made by a FragmentPagerAdapter on the child fragment
 * manager.
 */
package cn.bmob.feeds.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bmob.feeds.Config;
import cn.bmob.feeds.R;

/**
 * The feeds tab: a strip of classification tabs, in the colour set by setTabBackgroundColor,
 * over one ContentFragment per classification (array feeds_classifications), each given its
 * classification as argument "infoTitle".
 */
public class FeedsFragment extends Fragment {
    /**
     * Taken from Config when the fragment is constructed; setTabBackgroundColor overrides it.
     */
    private int mTabColor = Config.mThemeColor;
    private ViewPager mVpFeeds;
    private TextView[] mTabs;

    /**
     * Colour resource of the tab strip; the article screen's bar takes it too.
     */
    public void setTabBackgroundColor(int colorRes) {
        mTabColor = colorRes;
        // Also written to the shared Config, where other feeds screens read it.
        Config.mThemeColor = colorRes;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_feeds, container, false);
        final String[] titles = getResources().getStringArray(R.array.feeds_classifications);
        LinearLayout llTabs = (LinearLayout) rootView.findViewById(R.id.ll_feeds_tabs);
        // mTabColor is a colour resource id, resolved to a colour value here.
        llTabs.setBackgroundColor(ContextCompat.getColor(getContext(), mTabColor));
        mVpFeeds = (ViewPager) rootView.findViewById(R.id.vp_feeds);
        mTabs = new TextView[titles.length];
        for (int i = 0; i < titles.length; i++) {
            // Copied to a final so each tab's listener keeps its own index.
            final int position = i;
            mTabs[i] = new TextView(getContext());
            mTabs[i].setText(titles[i]);
            mTabs[i].setTextSize(15);
            mTabs[i].setGravity(Gravity.CENTER);
            mTabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mVpFeeds.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 splits the strip evenly: with four classifications each tab
            // takes a quarter.
            llTabs.addView(mTabs[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // All pages stay alive: a content page keeps its list only as long as its view.
        mVpFeeds.setOffscreenPageLimit(titles.length);
        // FragmentPagerAdapter calls getItem only when the child manager holds no fragment for
        // that position, so the arguments set here stay with the page for its whole life.
        mVpFeeds.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                ContentFragment fragment = new ContentFragment();
                Bundle args = new Bundle();
                args.putString("infoTitle", titles[position]);
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                return titles.length;
            }
        });
        mVpFeeds.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // The page listener fires only on later changes, so the starting tab is coloured once
        // here.
        selectTab(mVpFeeds.getCurrentItem());
        return rootView;
    }

    private void selectTab(int position) {
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setTextColor(ContextCompat.getColor(getContext(), i == position ? R.color.colorWhite : R.color.feeds_tab_text));
        }
    }
}
