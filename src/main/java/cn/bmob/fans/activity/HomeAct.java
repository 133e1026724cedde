/*
 * Main screen. A ViewPager holds FragmentAdapter's pages, and a bottom strip of TextViews, one per
 * entry of the home_tabs string array, acts as the tabs. A tab tap sets the pager's page, and the
 * pager's page-change callback recolours the tabs, so both paths meet in selectTab.
 * Contacts-permission results that arrive here are posted again on the default EventBus.
 */
package cn.bmob.fans.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import cn.bmob.fans.FApp;
import cn.bmob.fans.R;
import cn.bmob.fans.adapter.FragmentAdapter;
import cn.bmob.fans.base.BaseAct;
import cn.bmob.fans.models.ContactsPermissionEvent;

/**
 * The launcher: the five tabs of FragmentAdapter in a ViewPager, switched by a bottom bar of
 * labels. Hands a granted contacts permission on to HomeFragment through EventBus.
 */
public class HomeAct extends BaseAct {
    private ViewPager vpHome;
    private TextView[] tabs;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        FApp.getInstance().addActivity(this);
        vpHome = (ViewPager) findViewById(R.id.vp_home);
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager());
        // Keeping every page offscreen means no page fragment is torn down on a swipe, so each tab
        // keeps its loaded state; in exchange, all pages are built at start.
        vpHome.setOffscreenPageLimit(adapter.getCount());
        vpHome.setAdapter(adapter);
        LinearLayout linTabs = (LinearLayout) findViewById(R.id.lin_tabs);
        String[] labels = getResources().getStringArray(R.array.home_tabs);
        tabs = new TextView[labels.length];
        for (int i = 0; i < labels.length; i++) {
            // A final copy of the loop index is needed so the anonymous listener can capture it;
            // tab i selects pager page i.
            final int position = i;
            tabs[i] = new TextView(this);
            tabs[i].setText(labels[i]);
            tabs[i].setGravity(Gravity.CENTER);
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vpHome.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the bar; for example, five
            // tabs on a 1000 px bar get 200 px each.
            linTabs.addView(tabs[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        vpHome.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // The page-change callback does not fire for the page shown at start, so the first tab is
        // coloured by hand.
        selectTab(0);
    }

    private void selectTab(int position) {
        // Paints the selected tab in the primary colour and all others grey; a position outside
        // the range leaves every tab grey.
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResources().getColor(i == position ? R.color.colorPrimary : R.color.colorGray));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not checked. Any result that grants READ_CONTACTS posts the event,
        // matched by index across the two parallel arrays.
        for (int i = 0; i < permissions.length; i++) {
            if (Manifest.permission.READ_CONTACTS.equals(permissions[i])
                    && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                // The event carries no data; subscribers learn only that the permission was
                // granted.
                EventBus.getDefault().post(new ContactsPermissionEvent());
            }
        }
    }
}
