/*
 * Exercises the home tab through HomeBase. Each test taps views of the opened HomeFragment or of
 * the activities it starts, idles the main looper, and checks texts, toasts, started intents or
 * the Bmob rows the taps wrote. Tests that seed rows first call open() again, so a new HomeAct is
 * built after the seeding.
 */
package cn.bmob.fans.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import cn.bmob.fans.R;
import cn.bmob.fans.TestSupport;
import cn.bmob.fans.activity.HelpAct;
import cn.bmob.fans.activity.ShareAct;
import cn.bmob.fans.models.Banner;
import cn.bmob.fans.models.Fan;
import cn.bmob.fans.models.Fans;
import cn.bmob.fans.utils.InitUtils;
import cn.bmob.v3.datatype.BmobPointer;
import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;
import cn.bmob.v3.listener.UploadFileListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTabTest extends HomeBase {
    @Test
    public void pauseAndResumeFlipTheFanRowAndStatus() {
        TextView status = (TextView) view(R.id.tv_status);
        assertEquals("被动加粉中……", status.getText().toString());
        // The same screen runs two rounds: the first tap on the stop button pauses and the second
        // resumes. Each time, both the status text and the stop flag of the first Fan row must
        // follow.
        for (boolean stop : new boolean[]{true, false}) {
            click(R.id.tv_status);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_stop).performClick();
            TestSupport.idle();
            assertEquals(stop ? "已暂停被动加粉" : "被动加粉中……", status.getText().toString());
            Fan row = rows(new Found<Fan>() {}).get(0);
            assertEquals(stop, row.getStop());
        }
    }

    @Test
    public void figuresShowBalanceIncomeAndInvitedUsers() {
        // Only the two money fields are set and updated by the user's id. getCurrentUserInfo then
        // refills the local user cache from the rows.
        Fans money = new Fans();
        money.setRemainFansMoney(3.5);
        money.setGrossIncomeMoney(6.0);
        money.update(user.getObjectId(), new UpdateListener() {
            @Override
            public void done(BmobException e) {
            }
        });
        TestSupport.idle();
        InitUtils.getCurrentUserInfo(act);
        TestSupport.idle();
        for (int i = 0; i < 3; i++) {
            Fans other = new Fans();
            // Two of the three rows point at the user and one points elsewhere, so the invited
            // count expected below is 2, not 3.
            other.setInvitePerson(new BmobPointer("_User", i < 2 ? user.getObjectId() : "someone"));
            save(other);
        }
        // The tab is reopened after seeding. The 2 s advance lets tasks posted with delays up to
        // that long run before the checks.
        open();
        shadowOf(act.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("3.5", ((TextView) view(R.id.tv_left)).getText().toString());
        assertEquals("6.0", ((TextView) view(R.id.tv_total_in)).getText().toString());
        assertEquals("2", ((TextView) view(R.id.tv_total_invite)).getText().toString());
    }

    @Test
    public void bannerShowsTheRowsInOrderAndATapOpensItsLink() throws Exception {
        File picture = new File(act.getFilesDir(), "banner.png");
        // The picture holds a single byte; only the upload and the banner rows matter here.
        Files.write(picture.toPath(), new byte[]{1});
        // The rows are saved with order 2 before order 1, so the checks show the pages follow the
        // order field rather than save order: page 0 must link to the url ending in 1 and page 1
        // to the one ending in 2.
        for (int order : new int[]{2, 1}) {
            BmobFile pic = new BmobFile(picture);
            pic.upload(new UploadFileListener() {
                @Override
                public void done(BmobException e) {
                }
            });
            Banner banner = new Banner();
            banner.setPic(pic);
            banner.setUrl("http://example.com/" + order);
            banner.setOrder(order);
            save(banner);
        }
        open();
        ViewPager pages = (ViewPager) ((ViewGroup) view(R.id.banner)).getChildAt(0);
        assertEquals(2, pages.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            pages.getChildAt(i).performClick();
            // The tap starts a chooser, and the VIEW intent for the banner's url travels in its
            // EXTRA_INTENT.
            Intent chooser = shadowOf(act).getNextStartedActivity();
            Intent link = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertEquals("http://example.com/" + (i + 1), link.getDataString());
        }
    }

    @Test
    public void helpTitlesScrollToTheirSections() {
        click(R.id.home_help);
        HelpAct help = Robolectric.buildActivity(HelpAct.class, shadowOf(act).getNextStartedActivity()).setup().get();
        ScrollView scroll = (ScrollView) help.findViewById(R.id.scroll_help);
        // Each pair is a title and the section it must scroll to. After the first jump the view is
        // already scrolled, so the second jump starts from a non-zero position.
        int[][] titles = {{R.id.ti_4, R.id.lin_content4}, {R.id.ti_2, R.id.lin_content2}};
        for (int[] title : titles) {
            help.findViewById(title[0]).performClick();
            TestSupport.idle();
            assertTrue(scroll.getScrollY() > 0);
            assertEquals(help.findViewById(title[1]).getTop(), scroll.getScrollY());
        }
        // The floating button must bring the view back to the very top.
        help.findViewById(R.id.fab_top).performClick();
        TestSupport.idle();
        assertEquals(0, scroll.getScrollY());
    }

    @Test
    public void inviteTellsTheUserWhenWeChatIsMissing() {
        click(R.id.tv_invite);
        // Robolectric installs no other apps by default, so the share-to-friends tap must end in
        // the missing-WeChat toast.
        ShareAct share = Robolectric.buildActivity(ShareAct.class, shadowOf(act).getNextStartedActivity()).setup().get();
        share.findViewById(R.id.tv_share_friend).performClick();
        assertEquals("您还没有安装微信，请先安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serviceOpensAQqChatOrTellsTheUser() {
        click(R.id.toolbar_service);
        // Without activity checking, Robolectric records the QQ chat intent even though no app
        // handles it.
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=100000001", shadowOf(act).getNextStartedActivity().getDataString());
        // From here on, starting an intent that no activity resolves throws
        // ActivityNotFoundException, so the second tap must end in the toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(R.id.toolbar_service);
        assertEquals("请先安装QQ", ShadowToast.getTextOfLatestToast());
    }
}
