/*
 * Supplies the five tab pages both to a ViewPager, as a FragmentPagerAdapter, and to a fragment
 * navigator, through FragmentNavigatorAdapter. getItem and onCreateFragment build the same
 * fragment for each position. Every page except the feeds page gets its TABS title as an argument.
 * getTag pairs each position with a tag made from the fragment's class tag plus that title. The
 * TABS order and the three switch statements must stay aligned, since getCount takes the page
 * count from TABS alone.
 */
package cn.bmob.fans.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.bmob.fans.R;
import cn.bmob.fans.fragment.HomeFragment;
import cn.bmob.fans.fragment.LeftFragment;
import cn.bmob.fans.fragment.OrderFragment;
import cn.bmob.fans.fragment.OtherFragment;
import cn.bmob.feeds.ui.fragment.FeedsFragment;

import com.aspsine.fragmentnavigator.FragmentNavigatorAdapter;

public class FragmentAdapter extends FragmentPagerAdapter implements FragmentNavigatorAdapter {
    /**
     * Index in this array is the page position, and its length is the page count, so a title added
     * here without a matching case makes getItem and onCreateFragment return null for that
     * position.
     */
    private static final String[] TABS = new String[]{"首页", "余额", "订单", "阅读", "相关推荐"};

    public FragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position outside 0 to 4 falls through the switch and returns null.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = HomeFragment.newInstance(TABS[position]);
                break;
            case 1:
                fragment = LeftFragment.newInstance(TABS[position]);
                break;
            case 2:
                fragment = OrderFragment.newInstance(TABS[position]);
                break;
            case 3:
                // The feeds page takes no title argument. Its tab background color is set right
                // after construction, before the fragment is handed back.
                fragment = new FeedsFragment();
                ((FeedsFragment) fragment).setTabBackgroundColor(R.color.colorPrimary);
                break;
            case 4:
                fragment = OtherFragment.newInstance(TABS[position]);
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return TABS.length;
    }

    @Override
    public Fragment onCreateFragment(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = HomeFragment.newInstance(TABS[position]);
                break;
            case 1:
                fragment = LeftFragment.newInstance(TABS[position]);
                break;
            case 2:
                fragment = OrderFragment.newInstance(TABS[position]);
                break;
            case 3:
                fragment = new FeedsFragment();
                ((FeedsFragment) fragment).setTabBackgroundColor(R.color.colorPrimary);
                break;
            case 4:
                fragment = OtherFragment.newInstance(TABS[position]);
                break;
        }
        return fragment;
    }

    @Override
    public String getTag(int position) {
        String mFragmentTag = null;
        switch (position) {
            case 0:
                // Position 1, for example, yields LeftFragment's simple class name followed by
                // "余额"; the feeds page uses FeedsFragment's simple name because no TAG constant is
                // referenced for it.
                mFragmentTag = HomeFragment.TAG + TABS[position];
                break;
            case 1:
                mFragmentTag = LeftFragment.TAG + TABS[position];
                break;
            case 2:
                mFragmentTag = OrderFragment.TAG + TABS[position];
                break;
            case 3:
                mFragmentTag = FeedsFragment.class.getSimpleName() + TABS[position];
                break;
            case 4:
                mFragmentTag = OtherFragment.TAG + TABS[position];
                break;
        }
        return mFragmentTag;
    }
}
