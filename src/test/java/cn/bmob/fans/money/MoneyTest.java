/*
 * Drives the paid features under Robolectric. It covers the VIP and fans dialogs that open PayAct
 * with purchase extras, payment by third party and by balance, and the balance tab with its income
 * and expense lists. It also covers the orders tab, which writes orders.json. Each test signs up a
 * user in setUp, seeds prices through a Dynamic row where needed, and reads Fans, Fan, Order and
 * Record rows back from Bmob. The helpers share the home field: open() replaces it with a new
 * HomeAct, and option() reads the intent that activity started.
 */
package cn.bmob.fans.money;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import c.b.BP;
import cn.bmob.fans.R;
import cn.bmob.fans.TestSupport;
import cn.bmob.fans.activity.HomeAct;
import cn.bmob.fans.activity.PayAct;
import cn.bmob.fans.fragment.LeftFragment;
import cn.bmob.fans.fragment.OrderFragment;
import cn.bmob.fans.models.Dynamic;
import cn.bmob.fans.models.Fan;
import cn.bmob.fans.models.Fans;
import cn.bmob.fans.models.Order;
import cn.bmob.fans.models.Record;
import cn.bmob.fans.ui.dialog.FansDialog;
import cn.bmob.fans.ui.dialog.VipDialog;
import cn.bmob.fans.utils.DataUtils;
import cn.bmob.fans.utils.InitUtils;
import cn.bmob.fans.utils.SPUtils;
import cn.bmob.fans.utils.TimeUtils;
import cn.bmob.v3.BmobObject;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.datatype.BmobDate;
import cn.bmob.v3.datatype.BmobPointer;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.QueryListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import static cn.bmob.fans.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoneyTest {
    /**
     * Index 0, 1 or 2 picks the first, second or third row of either dialog; assertOptions uses
     * the same ids for VipDialog and FansDialog.
     */
    private static final int[] OPTIONS = {R.id.lin_experience, R.id.lin_ordinary, R.id.lin_diamonds};
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * OrderFragment writes to this path. Under Robolectric it lands on the host file system, so
     * tearDown has to remove it.
     */
    private final File json = new File("/data/data/" + app.getPackageName() + "/json/orders.json");
    /**
     * The highest folder above orders.json that was missing at setUp; null when the json folder
     * already existed.
     */
    private File top;
    private Fans user;
    private HomeAct home;

    @Before
    public void setUp() {
        // Walks up while folders are missing; e.g. if only /data exists, top ends as /data/data,
        // so tearDown may remove that folder but never /data.
        for (File d = json.getParentFile(); !d.exists(); d = d.getParentFile()) {
            top = d;
        }
        user = TestSupport.signUp("13900000001", "123456");
    }

    /** OrderFragment writes orders.json on the host: drop it and the folders made for it. */
    @After
    public void tearDown() {
        // Puts back to false the flag that paidQqPayExtendsAddDateButLeavesBalance sets, so later
        // tests start without it.
        BP.setPaidForTest(false);
        json.delete();
        // Deletes folders from the json folder upward. It stops at the first folder that is not
        // empty, because delete then fails, or right after top is gone.
        for (File d = json.getParentFile(); top != null && d.delete() && !d.equals(top); d = d.getParentFile()) {
        }
    }

    @Test
    public void nonVipGetsVipDialogWhoseOptionsOpenPayAct() {
        // Each row is name, period, price and then the purchaseType/userType extras; -1 marks a
        // missing extra, being the default passed to getIntExtra.
        prices();
        assertOptions(0, R.id.lin_vip, VipDialog.class, new String[][]{{"体验3天被动加粉", "3天", "9.9元", "1/-1"},
                {"普通VIP", "一年", "99.0元", "2/1"}, {"钻石VIP", "永久", "199.0元", "3/2"}});
    }

    @Test
    public void vipGetsFansDialogFromBalanceTab() {
        prices();
        // User type 2 is written to the row and cache() copies it locally, so the balance tab's
        // pay button must open FansDialog, with no userType extra.
        Fans vip = new Fans();
        vip.setUserType(2);
        update(vip, user.getObjectId());
        cache();
        assertOptions(1, R.id.tv_pay, FansDialog.class, new String[][]{{"7天被动加粉", "7天", "19.9元", "4/-1"},
                {"15天被动加粉", "15天", "29.9元", "5/-1"}, {"30天被动加粉", "30天", "49.9元", "6/-1"}});
    }

    @Test
    public void thirdPartyPayIsInterruptedAndResumeQueriesPendingOrders() {
        prices();
        // Option 0 is the 3-day trial at 9.9.
        ActivityController<PayAct> c = Robolectric.buildActivity(PayAct.class, option(0, R.id.lin_vip, 0)).setup();
        int[][] ways = {{R.id.rl_ali, R.id.iv_select_ali}, {R.id.rl_wx, R.id.iv_select_wx}, {R.id.rl_qq, R.id.iv_select_qq}};
        // For each of the three ways (ali, wx, qq): picking it must show its tick and paying must
        // end in the interrupted toast, leaving one pending order per way in the Order prefs.
        for (int[] way : ways) {
            click(c.get(), way[0]);
            assertEquals(View.VISIBLE, c.get().findViewById(way[1]).getVisibility());
            click(c.get(), R.id.pay);
            assertEquals("支付中断!", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(3, SPUtils.getAll("Order", app).size());
        // Pausing and resuming PayAct triggers the query of pending orders. The NOTPAY answer must
        // clear all three entries and write no Order row or expense Record.
        c.pause().resume();
        idle();
        assertEquals("查询成功!该订单状态为 : NOTPAY", ShadowToast.getTextOfLatestToast());
        assertTrue(SPUtils.getAll("Order", app).isEmpty());
        assertTrue(orders().isEmpty());
        assertTrue(expenses().isEmpty());
    }

    @Test
    public void balancePayWithTooLittleRefuses() {
        prices();
        Fans row = new Fans();
        // 98.9 is 0.1 short of the 99.0 ordinary VIP price picked as option 1.
        row.setRemainFansMoney(98.9);
        update(row, user.getObjectId());
        payFromBalance(option(0, R.id.lin_vip, 1));
        assertTrue(dialogText().contains("您的账户余额不足，请使用其他支付方式支付"));
        assertTrue(orders().isEmpty());
        assertTrue(expenses().isEmpty());
        assertEquals(98.9, me().getRemainFansMoney(), 0);
    }

    @Test
    public void balancePaySavesRecordAndOrderExtendsVipAndTakesPrice() {
        prices();
        Fans row = new Fans();
        row.setRemainFansMoney(120.0);
        // Paying 99.0 from 120.0 must leave 21.0 and set userType 1 and 20 fans from oriNum. The
        // VIP end must move one year past its existing end rather than from today, and the Fan's
        // first adding date must stay where addDateFrom put it.
        row.setVipDate(at("2030-06-01 00:00:00"));
        update(row, user.getObjectId());
        addDateFrom("2030-01-01 00:00:00");
        payFromBalance(option(0, R.id.lin_vip, 1));
        assertTrue(dialogText().contains("支付成功"));
        Record record = expenses().get(0);
        assertEquals("普通VIP", record.getRecordName());
        assertEquals(99.0, record.getRecordMoney(), 0);
        Order order = orders().get(0);
        // Here 4 is the balance payment's payType, as against 3 for QQ in the next test.
        assertEquals("普通VIP 99.0 4 true", order.getPayName() + " " + order.getPayMoney() + " "
                + order.getPayType() + " " + order.getPayStatus());
        Fans fans = me();
        // The tolerance absorbs floating-point error in 120.0 - 99.0.
        assertEquals(21.0, fans.getRemainFansMoney(), 1e-9);
        assertEquals(1, (int) fans.getUserType());
        assertEquals(20, (int) fans.getRemainFansNum());
        assertEquals("2031-06-01 00:00:00", fans.getVipDate().getDate());
        assertEquals("2030-01-01 00:00:00", fan().getCanBeFirstAddDate().getDate());
    }

    @Test
    public void paidQqPayExtendsAddDateButLeavesBalance() {
        prices();
        Fans vip = new Fans();
        vip.setUserType(1);
        vip.setRemainFansMoney(50.0);
        update(vip, user.getObjectId());
        addDateFrom("2030-01-01 00:00:00");
        BP.setPaidForTest(true);
        // Tab 1's pay button and option 0 give the 7-day fans plan at 19.9.
        PayAct pay = Robolectric.buildActivity(PayAct.class, option(1, R.id.tv_pay, 0)).setup().get();
        click(pay, R.id.rl_qq);
        click(pay, R.id.pay);
        assertEquals(3, (int) orders().get(0).getPayType());
        // The 7-day plan moves the first adding date seven days forward and enables adding.
        // Neither the server balance nor the cached one may lose the 19.9, since the payment went
        // through QQ.
        assertEquals("2030-01-08 00:00:00", fan().getCanBeFirstAddDate().getDate());
        assertTrue(fan().getCanBeAddFan());
        assertEquals(50.0, me().getRemainFansMoney(), 0);
        assertEquals("50.0", DataUtils.getRemainMoney(app));
    }

    @Test
    public void balanceTabShowsTotalsSwitchesRecordsAndRefreshes() {
        Fans row = new Fans();
        row.setRemainFansMoney(12.5);
        row.setGrossIncomeMoney(8.5);
        update(row, user.getObjectId());
        cache();
        // Two income records (type 0) and one expense (type 1) belong to the user.
        record(user.getObjectId(), 0, "签到奖励", 5.5);
        record(user.getObjectId(), 0, "邀请奖励", 3.0);
        record(user.getObjectId(), 1, "普通VIP", 99.0);
        // A pager may mark the tab visible before its view is made.
        LeftFragment.newInstance("余额").setUserVisibleHint(true);
        // The tab opens on the income list, so only the two income names must show.
        View tab = open(1, LeftFragment.class);
        assertEquals("12.5", text(tab, R.id.tv_left_money));
        assertEquals("8.5", text(tab, R.id.tv_in_money));
        assertEquals("[签到奖励, 邀请奖励]", names(tab, R.id.lv_left));
        // Income then expense, tapped before the income query answers.
        tab.findViewById(R.id.tv_in_record).performClick();
        // runOneTask runs just the next queued main-looper task, so the income answer is still
        // pending when the expense tab is tapped. The list must end with the expense alone.
        shadowOf(android.os.Looper.getMainLooper()).runOneTask();
        click(tab, R.id.tv_out_record);
        assertEquals("[普通VIP]", names(tab, R.id.lv_left));
        // After refresh, the income figure must equal the sum of the user's income records: 5.5 +
        // 3.0 + 1.5 = 10.0. The other user's 100.0 and the unchanged gross 8.5 play no part. The
        // balance 12345.5 must show as 12345.
        record(user.getObjectId(), 0, "签到奖励", 1.5);
        record("someoneElse", 0, "邀请奖励", 100.0);
        row.setRemainFansMoney(12345.5);
        update(row, user.getObjectId());
        click(tab, R.id.iv_refresh);
        assertEquals("12345", text(tab, R.id.tv_left_money));
        assertEquals("10.0", text(tab, R.id.tv_in_money));
        // No dialog may still be showing once the refresh has settled.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void ordersTabListsUsersOrdersAndWritesJson() throws Exception {
        // Two orders belong to the user and one to someone else, who must appear neither in the
        // list nor in the json.
        order(user.getObjectId(), "普通VIP", 4);
        order(user.getObjectId(), "7天被动加粉", 3);
        order("someoneElse", "钻石VIP", 1);
        View tab = open(2, OrderFragment.class);
        assertEquals("[普通VIP, 7天被动加粉]", names(tab, R.id.lv_order));
        List<JSONObject> rows = JSON.parseArray(new String(Files.readAllBytes(json.toPath()), "UTF-8"), JSONObject.class);
        assertEquals(2, rows.size());
        for (JSONObject o : rows) {
            assertEquals(user.getObjectId(), o.getJSONObject("payUser").getString("objectId"));
            // 19 characters is the length of a date in yyyy-MM-dd HH:mm:ss form.
            assertEquals(19, o.getJSONObject("payDate").getString("date").length());
        }
        // The pager brings the tab back (detach, attach) and the screen closes before it answers.
        ActivityController<HomeAct> c = Robolectric.buildActivity(HomeAct.class).setup();
        for (Fragment f : c.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderFragment) {
                f.getFragmentManager().beginTransaction().detach(f).attach(f).commit();
                f.getFragmentManager().executePendingTransactions();
            }
        }
        // The activity is destroyed before the 2 s advance, so the fragment's delayed work runs
        // after its screen is gone; the test passes if nothing throws.
        c.pause().stop().destroy();
        settle();
    }

    /**
     * Seeds the price table: exp* for the trial, ori* for ordinary VIP with 20 fans, dia* for
     * diamond, and first, second and third for the 7, 15 and 30 day fans plans.
     */
    private void prices() {
        Dynamic d = new Dynamic();
        d.setExpDay(3);
        d.setExpMoney(9.9);
        d.setOriNum(20);
        d.setOriMoney(99.0);
        d.setDiaDay(30);
        d.setDiaMoney(199.0);
        d.setFirstDay(7);
        d.setFirstMoney(19.9);
        d.setSecondDay(15);
        d.setSecondMoney(29.9);
        d.setThirdDay(30);
        d.setThirdMoney(49.9);
        TestSupport.seedDynamic(d);
    }

    /** Opens the dialog from tab's opener n times, each time tapping the next option; checks PayAct. */
    private void assertOptions(int tab, int opener, Class<?> type, String[][] rows) {
        // Each round goes through option(), which builds a new HomeAct, so every option is tapped
        // from a fresh dialog. That dialog must be of the expected type and already dismissed.
        for (int i = 0; i < 3; i++) {
            Intent intent = option(tab, opener, i);
            assertTrue(type.isInstance(dialog()));
            assertFalse(dialog().isShowing());
            assertEquals(rows[i][3], intent.getIntExtra("purchaseType", -1) + "/" + intent.getIntExtra("userType", -1));
            View pay = Robolectric.buildActivity(PayAct.class, intent).setup().get().getWindow().getDecorView();
            assertEquals(rows[i][0] + rows[i][1] + rows[i][2], text(pay, R.id.tv_name) + text(pay, R.id.tv_date) + text(pay, R.id.tv_money));
        }
    }

    /** Starts the home screen, taps opener on the given tab and the option-th option of the dialog. */
    private Intent option(int tab, int opener, int option) {
        // Fragment.class matches whichever fragment is visible on that tab.
        click(open(tab, Fragment.class), opener);
        click(dialog().getWindow().getDecorView(), OPTIONS[option]);
        // Reads from the home that open() just set, that is, the activity behind this tap.
        return shadowOf(home).getNextStartedActivity();
    }

    private View open(int tab, Class<?> page) {
        // Every call replaces home with a new HomeAct.
        home = Robolectric.buildActivity(HomeAct.class).setup().get();
        idle();
        ((LinearLayout) home.findViewById(R.id.lin_tabs)).getChildAt(tab).performClick();
        idle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // Only the fragment whose user-visible hint is true is the shown tab. The 2 s settle
            // lets its list bind before the view is returned.
            if (page.isInstance(f) && f.getUserVisibleHint()) {
                settle();
                return f.getView();
            }
        }
        throw new AssertionError("tab " + tab);
    }

    private void payFromBalance(Intent intent) {
        PayAct pay = Robolectric.buildActivity(PayAct.class, intent).setup().get();
        // rl_left picks payment from the balance.
        click(pay, R.id.rl_left);
        click(pay, R.id.pay);
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static String dialogText() {
        return texts(dialog().getWindow().getDecorView());
    }

    private static String texts(View v) {
        // Each TextView's text is followed by "|" and children are visited depth first, giving one
        // string that contains() can search.
        StringBuilder s = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "|" : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    private static String text(Object root, int id) {
        // root may be a Dialog or a View; callers reach PayAct views through its decor view.
        View v = root instanceof Dialog ? ((Dialog) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static void click(Object root, int id) {
        (root instanceof PayAct ? ((PayAct) root).findViewById(id) : ((View) root).findViewById(id)).performClick();
        // Each click is followed by a 2 s settle, so delayed updates are on screen before the
        // caller checks.
        settle();
    }

    /** Runs the main looper past the tabs' 2 s delayed list binding. */
    private static void settle() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static String names(View tab, int list) {
        ListView lv = (ListView) tab.findViewById(list);
        List<String> names = new ArrayList<>();
        // A hidden list yields [], and any row that is not a Record is read as an Order.
        for (int i = 0; lv.getVisibility() == View.VISIBLE && i < lv.getAdapter().getCount(); i++) {
            Object row = lv.getAdapter().getItem(i);
            names.add(row instanceof Record ? ((Record) row).getRecordName() : ((Order) row).getPayName());
        }
        return names.toString();
    }

    private static BmobDate at(String date) {
        // Parses with TimeUtils.DEFAULT_SDF, the form the date assertions compare against.
        return new BmobDate(TimeUtils.string2Date(date, TimeUtils.DEFAULT_SDF));
    }

    /** Sets the user's first adding date on the Fan row and fills the caches as after login. */
    private void addDateFrom(String date) {
        Fan fan = new Fan();
        fan.setCanBeFirstAddDate(at(date));
        // The Fan row's id comes from DataUtils' local cache for the signed-up user.
        update(fan, DataUtils.getFanObjectId(app));
        cache();
    }

    private void update(BmobObject row, String id) {
        row.update(id, new UpdateListener() {
            @Override
            public void done(BmobException e) {
                // Fails the test when the update reports an error.
                assertNull(e);
            }
        });
        idle();
    }

    /** Fills the _User cache from the rows, as after logging in. */
    private void cache() {
        // Uses the application rather than an activity as the context.
        InitUtils.getCurrentUserInfo(app);
        idle();
    }

    private static void save(BmobObject row) {
        row.save(new SaveListener<String>() {
            @Override
            public void done(String objectId, BmobException e) {
                assertNull(e);
            }
        });
        idle();
    }

    private static void record(String userId, int type, String name, double money) {
        Record r = new Record();
        r.setRecordUser(new BmobPointer("_User", userId));
        r.setRecordType(type);
        r.setRecordName(name);
        r.setRecordMoney(money);
        r.setRecordDate(new BmobDate(new Date()));
        save(r);
    }

    private static void order(String userId, String name, int type) {
        Order o = new Order();
        o.setPayUser(new BmobPointer("_User", userId));
        o.setPayName(name);
        o.setPayType(type);
        o.setPayMoney(9.9);
        o.setPayId("p" + name);
        o.setPayDate(new BmobDate(new Date()));
        save(o);
    }

    private List<Order> orders() {
        final List<Order> out = new ArrayList<>();
        // No filter: every Order row, other users' included.
        new BmobQuery<Order>().findObjects(new FindListener<Order>() {
            @Override
            public void done(List<Order> list, BmobException e) {
                out.addAll(list);
            }
        });
        idle();
        return out;
    }

    private List<Record> expenses() {
        final List<Record> out = new ArrayList<>();
        // Only expense records, recordType 1.
        new BmobQuery<Record>().addWhereEqualTo("recordType", 1).findObjects(new FindListener<Record>() {
            @Override
            public void done(List<Record> list, BmobException e) {
                out.addAll(list);
            }
        });
        idle();
        return out;
    }

    private Fans me() {
        final Fans[] out = new Fans[1];
        // out[0] stays null if the answer did not arrive during idle().
        new BmobQuery<Fans>().getObject(user.getObjectId(), new QueryListener<Fans>() {
            @Override
            public void done(Fans fans, BmobException e) {
                out[0] = fans;
            }
        });
        idle();
        return out[0];
    }

    private Fan fan() {
        final Fan[] out = new Fan[1];
        // Looks up the Fan row by the id DataUtils has cached; null if no answer came during
        // idle().
        new BmobQuery<Fan>().getObject(DataUtils.getFanObjectId(app), new QueryListener<Fan>() {
            @Override
            public void done(Fan fan, BmobException e) {
                out[0] = fan;
            }
        });
        idle();
        return out[0];
    }
}
