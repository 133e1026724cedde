/*
 * Drives the recommend tab of HomeAct and two test screens through Robolectric against the
 * in-process backend. row() saves one Recommend row with a long introduction, an icon and a file
 * whose URL is set by reflection, then drains the main looper. openTab() builds HomeAct, taps the
 * fifth tab and hands back its list, so each test saves its rows before calling it. The tests
 * check the empty state, row text and truncation, which taps open an article, the dialog of a
 * non-app entry, the confirm-then-download flow, the fan import range and the cloud "sum" result
 * before and after sign-up.
 */
package cn.bmob.fans.recommend;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import cn.bmob.fans.R;
import cn.bmob.fans.TestSupport;
import cn.bmob.fans.activity.ArticleAct;
import cn.bmob.fans.activity.HomeAct;
import cn.bmob.fans.models.Dynamic;
import cn.bmob.fans.models.Fan;
import cn.bmob.fans.models.Recommend;
import cn.bmob.fans.test.CloudLogicTest;
import cn.bmob.fans.test.TestAct;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UploadFileListener;

import static cn.bmob.fans.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecommendTest {
    /**
     * Twenty-five characters, more than the twenty a row shows, so a row shows LONG.substring(0,
     * 20) plus an ellipsis while the article screen shows all of it.
     */
    private static final String LONG = "一二三四五六七八九十一二三四五六七八九十尾巴五六七";

    private void row(String name, boolean recommend, boolean app, String fileUrl) throws Exception {
        Recommend r = new Recommend();
        r.setName(name);
        r.setIntroduce(LONG);
        r.setRecommend(recommend);
        r.setApp(app);
        // Every call rewrites the same one-byte file in the cache dir, so all rows share one icon
        // file.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "icon.png");
        Files.write(f.toPath(), new byte[]{1});
        r.setIcon(new BmobFile(f));
        r.getIcon().upload(new UploadFileListener() {
            @Override
            public void done(BmobException e) {
            }
        });
        // the BmobFile stand-in has no public way to hold an http URL
        BmobFile file = new BmobFile(f);
        // The URL written here is the one the download test later expects as the request URI.
        Field url = BmobFile.class.getDeclaredField("url");
        url.setAccessible(true);
        url.set(file, fileUrl);
        r.setFile(file);
        r.save(new SaveListener<String>() {
            @Override
            public void done(String id, BmobException e) {
            }
        });
        // Lets the callbacks posted on the main looper run, so the saved row is in place before
        // the tab is opened.
        idle();
    }

    private ListView openTab() {
        HomeAct act = Robolectric.buildActivity(HomeAct.class).setup().get();
        idle();
        ((ViewGroup) act.findViewById(R.id.lin_tabs)).getChildAt(4).performClick();
        idle();
        return (ListView) act.findViewById(R.id.lv_recommend);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Taps the first view in the dialog whose text contains label; with no match, get(0) throws
     * IndexOutOfBoundsException.
     */
    private static void click(Dialog dialog, String label) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        idle();
    }

    @Test
    public void tabShowsEmptyTextWithoutRows() {
        ListView list = openTab();
        View root = list.getRootView();
        // With no rows the list is hidden and the empty text is shown in its place.
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_empty).getVisibility());
        assertEquals("暂无推荐", text(root, R.id.tv_empty));
        // The section title is found from the list's grandparent view, two levels up.
        assertEquals("相关推荐", text((View) list.getParent().getParent(), R.id.tv_title));
    }

    @Test
    public void tabListsRowsAndArticleOpensWithWholeIntroduction() throws Exception {
        row("文章", false, false, "http://127.0.0.1/a.png");
        row("应用", true, true, "http://127.0.0.1/b.apk");
        ListView list = openTab();
        // The test expects save order: the article at child 0, the app at child 1.
        assertEquals(2, list.getChildCount());
        View article = list.getChildAt(0);
        assertEquals("文章", text(article, R.id.tv_name));
        assertEquals(LONG.substring(0, 20) + "……", text(article, R.id.tv_introduce));
        assertEquals(View.GONE, article.findViewById(R.id.btn_try).getVisibility());
        // Only the row saved with recommend true shows the try button.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.btn_try).getVisibility());
        // The app row is tapped first and starts nothing, so the one intent read below comes from
        // the article tap, and the assertNull after it proves no second start.
        list.getChildAt(1).performClick();
        article.performClick();
        Intent intent = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(ArticleAct.class.getName(), intent.getComponent().getClassName());
        assertNull(shadowOf((Activity) list.getContext()).getNextStartedActivity());
        ArticleAct act = Robolectric.buildActivity(ArticleAct.class, intent).setup().get();
        idle();
        assertEquals("文章", text(act.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(LONG, text(act.getWindow().getDecorView(), R.id.tv_content));
        // The article's row recycled for the app entry opens nothing when tapped.
        list.getAdapter().getView(1, article, list).performClick();
        assertNull(shadowOf((Activity) list.getContext()).getNextStartedActivity());
    }

    @Test
    public void tryOnNonAppEntryShowsQrCode() throws Exception {
        row("公众号", true, false, "http://127.0.0.1/qr.png");
        // The row has recommend true and app false, so its try button opens a dialog instead of a
        // download.
        openTab().getChildAt(0).findViewById(R.id.btn_try).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("扫描二维码关注公众号", text(dialog.getWindow().getDecorView(), R.id.tv_tips));
    }

    @Test
    public void tryOnAppEntryAsksThenDownloads() throws Exception {
        row("应用", true, true, "http://127.0.0.1/soft/app.apk");
        ListView list = openTab();
        list.getChildAt(0).findViewById(R.id.btn_try).performClick();
        DownloadManager dm = (DownloadManager) list.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        // Cancel must close the prompt without enqueueing a DownloadManager request.
        click(ShadowDialog.getLatestDialog(), "取消");
        assertEquals(0, shadowOf(dm).getRequestCount());
        list.getChildAt(0).findViewById(R.id.btn_try).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog, "确定");
        assertFalse(dialog.isShowing());
        assertEquals(1, shadowOf(dm).getRequestCount());
        DownloadManager.Request request = shadowOf(dm).getRequest(0);
        assertEquals("http://127.0.0.1/soft/app.apk", shadowOf(request).getUri().toString());
        // The file name is the URL's last path segment, so "soft/app.apk" is saved as "app.apk".
        assertEquals("app.apk", shadowOf(request).getDestination().getLastPathSegment());
    }

    @Test
    public void testActImportsChosenRangeOfFanTxt() {
        TestAct act = Robolectric.buildActivity(TestAct.class).setup().get();
        // The second import button is tapped before the first; afterwards the backend holds
        // exactly 100 fans with phones 17000000100 to 17000000199, in order, and the result view
        // lists them one per line.
        act.findViewById(R.id.btn_import2).performClick();
        idle();
        act.findViewById(R.id.btn_import).performClick();
        idle();
        List<Fan> fans = new ArrayList<>();
        new BmobQuery<Fan>().findObjects(new FindListener<Fan>() {
            @Override
            public void done(List<Fan> list, BmobException e) {
                fans.addAll(list);
            }
        });
        idle();
        assertEquals(100, fans.size());
        StringBuilder lines = new StringBuilder();
        for (int i = 0; i < 100; i++) {
            assertEquals(String.valueOf(17000000100L + i), fans.get(i).getMobilePhoneNumber());
            lines.append(17000000100L + i).append('\n');
        }
        assertEquals(lines.toString(), text(act.getWindow().getDecorView(), R.id.tv_result));
    }

    @Test
    public void cloudTestShowsSumForLoggedInUserOnly() {
        Dynamic dynamic = new Dynamic();
        dynamic.setPerInviteNum(7);
        TestSupport.seedDynamic(dynamic);
        CloudLogicTest act = Robolectric.buildActivity(CloudLogicTest.class).setup().get();
        View button = act.findViewById(R.id.btn_cloud_test);
        button.performClick();
        idle();
        // Before sign-up no _User row matches the objectId sent, so the backend's "sum" answers
        // error 101, shown after "onFailure:".
        assertTrue(text(act.getWindow().getDecorView(), R.id.tv_result).startsWith("onFailure:101"));
        TestSupport.signUp("13800000009", "secret1");
        button.performClick();
        idle();
        // The new user has no remainFansNum, which counts as 0, so sum answers 0 + 7 = 7.
        assertEquals("7", text(act.getWindow().getDecorView(), R.id.tv_result));
    }
}
