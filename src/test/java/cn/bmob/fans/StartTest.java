/*
 * Checks under Robolectric that the application is FApp and that HomeAct opens on page 0 of a
 * five-page pager. It then checks that clicking each of the five tab views moves the pager to that
 * tab's index and adds a fragment of the matching class. Finally it checks that page 0 shows the
 * sign-up/login and invite texts when no user is signed up.
 */
package cn.bmob.fans;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.bmob.fans.activity.HomeAct;
import cn.bmob.fans.fragment.HomeFragment;
import cn.bmob.fans.fragment.LeftFragment;
import cn.bmob.fans.fragment.OrderFragment;
import cn.bmob.fans.fragment.OtherFragment;
import cn.bmob.feeds.ui.fragment.FeedsFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void appStartsOnHomeWithFiveTabs() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof FApp);
        HomeAct act = Robolectric.buildActivity(HomeAct.class).setup().get();
        // Runs the work HomeAct queued on the main looper, so the pager and its fragments exist
        // before they are looked up.
        TestSupport.idle();
        ViewPager pager = (ViewPager) act.findViewById(R.id.vp_home);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        // The order must match the tab children, since clicking tab i is expected to select page i
        // and add pages[i].
        Class<?>[] pages = {HomeFragment.class, LeftFragment.class, OrderFragment.class,
                FeedsFragment.class, OtherFragment.class};
        LinearLayout tabs = (LinearLayout) act.findViewById(R.id.lin_tabs);
        assertEquals(5, tabs.getChildCount());
        for (int i = 0; i < pages.length; i++) {
            tabs.getChildAt(i).performClick();
            TestSupport.idle();
            assertEquals(i, pager.getCurrentItem());
            // anyMatch only proves that a fragment of that class was added, not that it is the one
            // shown.
            assertTrue(act.getSupportFragmentManager().getFragments().stream().anyMatch(pages[i]::isInstance));
        }
        pager.setCurrentItem(0);
        TestSupport.idle();
        // No account is created in this test, so the home page shows the sign-up/login prompt.
        assertEquals("注册/登录", ((TextView) act.findViewById(R.id.tv_number)).getText().toString());
        assertEquals("邀请好友", ((TextView) act.findViewById(R.id.tv_invite)).getText().toString());
    }
}
