/*
 * Exercises the feeds tab, the article screen, the interstitial ad and the request layer against a
 * local FeedsServer serving stubs/feeds.json. setUp() starts the server and points the
 * http.proxyPort system property at its port; tearDown() waits until no thread runs HttpUtils
 * code, resets Glide, stops the server and restores the property. home() builds HomeAct and taps
 * the fourth tab, list() finds the ListView of one classification, and await() polls a condition
 * while draining the looper. data() reads expected values from the same JSON file the server
 * serves, so one file drives both sides.
 */
package cn.bmob.feeds;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.lang.reflect.Method;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.bmob.fans.TestSupport;
import cn.bmob.fans.activity.HomeAct;
import cn.bmob.feeds.act.FeedsInterstitialView;
import cn.bmob.feeds.bean.Feed;
import cn.bmob.feeds.http.FeedsRequest;
import cn.bmob.feeds.http.HttpUtils;
import cn.bmob.feeds.http.IFeedsCallback;
import cn.bmob.feeds.ui.activity.InfoActivity;
import cn.bmob.feeds.ui.fragment.FeedsFragment;
import feedsab.Feedsab;
import feedsab.Response;
import feedsserver.FeedsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedsTest {
    private static final String DATA = "stubs/feeds.json";
    private static final String TOP = "头条";
    /**
     * The port the server got in setUp(); tests that stop the server restart it on this same port,
     * so the proxy setting keeps reaching it.
     */
    private int port;
    /**
     * The http.proxyPort value from before the test, put back in tearDown().
     */
    private String closedPort;
    private HomeAct act;

    @Before
    public void setUp() throws Exception {
        port = FeedsServer.start(0, DATA);
        closedPort = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    @After
    public void tearDown() throws Exception {
        // requests under way end while the server is up, so no answer reaches the next test
        await(() -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .noneMatch(f -> f.getClassName().startsWith(HttpUtils.class.getName())));
        // Glide outlives the test: a load it had not finished would hold the next test's same image
        Method glideTearDown = Glide.class.getDeclaredMethod("tearDown");
        // Glide.tearDown is not public, so it is reached by reflection; invoke(null) calls it as a
        // static method.
        glideTearDown.setAccessible(true);
        glideTearDown.invoke(null);
        FeedsServer.stop();
        System.setProperty("http.proxyPort", closedPort);
    }

    @Test
    public void tabListsTheFeedsOfEachClassification() throws Exception {
        home();
        // For each classification only the first page is checked: the shown titles must equal the
        // same number of leading titles from the data file.
        for (String c : act.getResources().getStringArray(R.array.feeds_classifications)) {
            ListView lv = list(c);
            await(() -> !titles(lv).isEmpty());
            assertEquals(data(c, "title").subList(0, titles(lv).size()), titles(lv));
        }
        View row = row(list(TOP), 0);
        assertEquals(data(TOP, "title").get(0), text(row, R.id.tv_feed_title));
        assertEquals(data(TOP, "source").get(0), text(row, R.id.tv_feed_source));
        // The image arrives later through Glide, so it is polled rather than asserted at once.
        await(() -> ((ImageView) row.findViewById(R.id.iv_feed_image)).getDrawable() != null);
    }

    @Test
    public void loadMoreAndRefreshPageThroughTheFeeds() throws Exception {
        home();
        ListView lv = list(TOP);
        await(() -> !titles(lv).isEmpty());
        // a load-more while the server is down only toasts
        FeedsServer.stop();
        await(() -> {
            lv.scrollListBy(lv.getHeight());
            return ShadowToast.getLatestToast() != null;
        });

        List<String> all = data(TOP, "title");
        File fresh = File.createTempFile("feeds", ".json");
        fresh.deleteOnExit();
        // The new data file is the old one with every occurrence of the first top title replaced,
        // so a refresh shows up as that one change.
        Files.write(fresh.toPath(), read(DATA).replace(all.get(0), "新的头条").getBytes(StandardCharsets.UTF_8));
        all.set(0, "新的头条");
        // Restarted on the same port, so the proxy setting from setUp() still reaches it.
        FeedsServer.start(port, fresh.getPath());
        await(() -> {
            lv.scrollListBy(-lv.getHeight());
            return lv.getFirstVisiblePosition() == 0;
        });
        // A drag from y = 10 down to height - 10 while the list is at its top; the next await
        // expects it to reload page one.
        touch(lv, MotionEvent.ACTION_DOWN, 10);
        touch(lv, MotionEvent.ACTION_MOVE, lv.getHeight() - 10);
        touch(lv, MotionEvent.ACTION_UP, lv.getHeight() - 10);
        await(() -> titles(lv).get(0).equals("新的头条"));
        // after the refresh the list loads more again, to the end
        await(() -> {
            lv.scrollListBy(lv.getHeight());
            View footer = lv.getChildAt(lv.getChildCount() - 1);
            // The last child is the footer; paging has reached the end once it shows the
            // feeds_no_more text.
            return footer instanceof TextView && ((TextView) footer).getText().toString().equals(act.getString(R.string.feeds_no_more));
        });
        // After paging to the end the list holds every top title in data file order, the first one
        // replaced.
        assertEquals(all, titles(lv));
    }

    @Test
    public void tapOnRowOpensTheArticle() throws Exception {
        home();
        ListView lv = list(TOP);
        await(() -> !titles(lv).isEmpty());
        row(lv, 1).performClick();
        // row() skips header views, so row 1 is the data file's second top feed.
        String url = data(TOP, "url").get(1);
        assertArticle(url);
    }

    @Test
    public void linkNoAppHandlesClosesTheArticle() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent intent = new Intent().putExtra("webUrl", "noapp://feed/1");
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, intent).setup().get();
        await(info::isFinishing);
    }

    @Test
    public void serverDownShowsErrorAndTapRetries() throws Exception {
        FeedsServer.stop();
        home();
        ListView lv = list(TOP);
        TextView empty = (TextView) ((View) lv.getParent()).findViewById(R.id.tv_empty);
        // The error text appears in the empty view that shares the list's parent.
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertTrue(empty.getText().length() > 0);
        assertEquals(View.GONE, lv.getVisibility());

        FeedsServer.start(port, DATA);
        // Tapping the empty view retries; it must fill the list and hide itself.
        empty.performClick();
        await(() -> lv.getVisibility() == View.VISIBLE && !titles(lv).isEmpty());
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(data(TOP, "title").get(0), titles(lv).get(0));
    }

    @Test
    public void interstitialShowsTheAdAndTapOpensIt() throws Exception {
        home();
        ImageView image = interstitial();
        // the server's placeholder images are 200 x 140, no_banner 64 x 32
        assertEquals(0.7, ratio(image), 0.01);
        image.performClick();
        // Tapping the ad must dismiss the dialog and start the article screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertArticle("https://www.example.com/ad/1.html");
    }

    @Test
    public void interstitialErrorShowsNoBanner() throws Exception {
        FeedsServer.stop();
        home();
        // With the server down the dialog falls back to no_banner: 32 / 64 = 0.5.
        assertEquals(0.5, ratio(interstitial()), 0.01);
    }

    @Test
    public void interstitialDestroyedBeforeItsAnswerIgnoresIt() throws Exception {
        home();
        FeedsInterstitialView view = new FeedsInterstitialView(act);
        view.loadFeeds();
        // Destroyed before the answer arrives; the test passes as long as handling the later 200
        // answer throws nothing.
        view.destroy();
        // the view logs the answer just before it handles it
        await(() -> ShadowLog.getLogsForTag("Feeds").stream().anyMatch(l -> l.msg.startsWith("200-")));
    }

    /** The cipher channel answering 200 with an empty body; it notes a request on the main thread. */
    @Implements(Feedsab.class)
    public static class EmptyCipherChannel {
        /**
         * Static and set with |=, so one main-thread call keeps it true for the later check.
         */
        static boolean calledOnMainThread;

        @Implementation
        public static Response request(String method, byte[] params) {
            calledOnMainThread |= Looper.myLooper() == Looper.getMainLooper();
            return new Response(200, new byte[0]);
        }
    }

    @Test
    @Config(shadows = EmptyCipherChannel.class, instrumentedPackages = "feedsab")
    public void cipherRequestsRunOffTheMainThreadAndAnEmptyBodyFails() throws Exception {
        List<String> answers = new ArrayList<>();
        // Records each answer code, marked when the callback runs on the main thread.
        IFeedsCallback callback = (code, response) -> answers.add(code + (Looper.myLooper() == Looper.getMainLooper() ? " on main" : ""));
        FeedsRequest.queryFeeds("{}", RuntimeEnvironment.getApplication(), FeedsApp.USER_CIPHER, callback);
        FeedsRequest.getAct("{}", RuntimeEnvironment.getApplication(), FeedsApp.USER_CIPHER, callback);
        await(() -> answers.size() == 2);
        // An empty body fails with code 0 for both requests, and both answers come back on the
        // main thread.
        assertEquals(Arrays.asList("0 on main", "0 on main"), answers);
        // The request itself must have run off the main thread.
        assertFalse(EmptyCipherChannel.calledOnMainThread);
    }

    @Test
    public void feedsAppRunsInPlainModeWhenInitFails() {
        // Both the app type and the user type are expected to be plain in this test run.
        assertEquals(FeedsApp.APP_PLAIN, FeedsApp.getAppType());
        assertEquals(FeedsApp.USER_PLAIN, FeedsApp.getUserType());
    }

    private void home() {
        act = Robolectric.buildActivity(HomeAct.class).setup().get();
        ((LinearLayout) act.findViewById(cn.bmob.fans.R.id.lin_tabs)).getChildAt(3).performClick();
        TestSupport.idle();
    }

    private ListView list(String classification) {
        // Walks HomeAct's fragments to the FeedsFragment, then its child pages, matching a page by
        // its "infoTitle" argument.
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (f instanceof FeedsFragment) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (classification.equals(c.getArguments().getString("infoTitle"))) {
                        return (ListView) c.getView().findViewById(R.id.lv_content);
                    }
                }
            }
        }
        // No page has that classification; the classification becomes the failure message.
        throw new AssertionError(classification);
    }

    private ImageView interstitial() throws Exception {
        // Loading shows the dialog at once; the image inside is then polled until set.
        new FeedsInterstitialView(act).loadFeeds();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ImageView image = (ImageView) dialog.findViewById(R.id.image_content);
        await(() -> image.getDrawable() != null);
        return image;
    }

    private void assertArticle(String url) throws Exception {
        Intent intent = shadowOf(act).getNextStartedActivity();
        assertEquals(InfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("webUrl"));
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, intent).setup().get();
        WebView web = (WebView) info.findViewById(R.id.wv_info);
        // The WebView loads later, so the last loaded URL is polled.
        await(() -> url.equals(shadowOf(web).getLastLoadedUrl()));
    }

    private static double ratio(ImageView image) {
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        return bitmap.getHeight() / (double) bitmap.getWidth();
    }

    private static View row(ListView lv, int i) {
        // Turns a data position into a child index: with one header, position 1 and first visible
        // position 0, this gives child 2.
        return lv.getChildAt(lv.getHeaderViewsCount() + i - lv.getFirstVisiblePosition());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Touches the view's horizontal centre at height y; down time and event time are the same
        // instant.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, view.getWidth() / 2f, y, 0));
    }

    private static List<String> titles(ListView lv) {
        List<String> titles = new ArrayList<>();
        // A null adapter gives an empty list; items that are not Feed are skipped.
        for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
            if (lv.getAdapter().getItem(i) instanceof Feed) {
                titles.add(((Feed) lv.getAdapter().getItem(i)).getTitle());
            }
        }
        return titles;
    }

    private static String read(String file) throws Exception {
        // The path is relative to the working directory, the same path handed to FeedsServer.
        return new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
    }

    /** The key's values of the data file's feeds of that classification, in order. */
    private static List<String> data(String classification, String key) throws Exception {
        List<String> values = new ArrayList<>();
        // Reads the feeds array; a feed without a classification makes get() return null and the
        // call throw.
        for (JsonElement e : JsonParser.parseString(read(DATA)).getAsJsonObject().getAsJsonArray("feeds")) {
            JsonObject feed = e.getAsJsonObject();
            if (feed.get("classification").getAsString().equals(classification)) {
                values.add(feed.get(key).getAsString());
            }
        }
        return values;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of draining the looper and sleeping 10 ms, about five seconds of
        // sleep; the last check fails the test if the condition never held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            TestSupport.idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }
}
