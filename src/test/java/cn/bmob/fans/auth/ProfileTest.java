/*
 * Tests DataAct profile editing, the invite rewards it triggers, and CenterAct, under Robolectric,
 * reusing AccountTest's helpers. A profile edit runs as follows: tapping the edit button switches
 * to edit mode (its text becomes 保存 and the rows become clickable), then rows are filled or picked
 * from list dialogs and saved. The test then checks the Fans row, the Fan row, the DataUtils cache
 * and the Record rows written for the inviter and the inviter's own inviter. The user, records and
 * fan lookups wait for backend callbacks by idling the main looper.
 */
package cn.bmob.fans.auth;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.bmob.fans.R;
import cn.bmob.fans.TestSupport;
import cn.bmob.fans.activity.CenterAct;
import cn.bmob.fans.activity.DataAct;
import cn.bmob.fans.activity.LoginAct;
import cn.bmob.fans.activity.PasswordAct;
import cn.bmob.fans.models.Dynamic;
import cn.bmob.fans.models.Fan;
import cn.bmob.fans.models.Fans;
import cn.bmob.fans.models.Record;
import cn.bmob.fans.utils.DataUtils;
import cn.bmob.fans.utils.SPUtils;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.datatype.BmobPointer;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.QueryListener;

import static cn.bmob.fans.TestSupport.idle;
import static cn.bmob.fans.auth.AccountTest.PHONE;
import static cn.bmob.fans.auth.AccountTest.app;
import static cn.bmob.fans.auth.AccountTest.dialogText;
import static cn.bmob.fans.auth.AccountTest.fan;
import static cn.bmob.fans.auth.AccountTest.fill;
import static cn.bmob.fans.auth.AccountTest.started;
import static cn.bmob.fans.auth.AccountTest.tap;
import static cn.bmob.fans.auth.AccountTest.update;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private static final String INVITER = "13600136000";
    private static final int[] INVITE = {R.id.di_invite};
    /**
     * The order matches the row texts the tests expect from rows().
     */
    private static final int[] ROWS = {R.id.di_nick, R.id.di_phone, R.id.di_invite, R.id.di_city,
            R.id.di_gender, R.id.di_age, R.id.di_job};

    private static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private static List<String> rows(Activity act) {
        List<String> out = new ArrayList<>();
        for (int id : ROWS) {
            out.add(((TextView) act.findViewById(id).findViewById(R.id.edt_content)).getText().toString());
        }
        return out;
    }

    /** Picks an entry of the list dialog on screen. */
    private static void pick(String item) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Picks the entry by its label, so the tests do not depend on its position in the list.
        shadowOf(dialog).clickOnItem(Arrays.asList(shadowOf(dialog).getItems()).indexOf(item));
        idle();
    }

    private static Fans user(String objectId) {
        Fans[] out = new Fans[1];
        new BmobQuery<Fans>().getObject(objectId, new QueryListener<Fans>() {
            @Override
            public void done(Fans fans, BmobException e) {
                out[0] = fans;
            }
        });
        idle();
        return out[0];
    }

    /** Every Record row as "name user money type". */
    private static List<String> records() {
        // Rows are appended in the order the query returns them, and the expected list relies on
        // that order.
        List<String> out = new ArrayList<>();
        new BmobQuery<Record>().findObjects(new FindListener<Record>() {
            @Override
            public void done(List<Record> list, BmobException e) {
                for (Record r : list) {
                    out.add(r.getRecordName() + " " + r.getRecordUser().getObjectId() + " "
                            + r.getRecordMoney() + " " + r.getRecordType());
                }
            }
        });
        idle();
        return out;
    }

    @Test
    public void profileSaveUpdatesRowsAndCacheAndRewardsInviters() throws Exception {
        Dynamic dynamic = new Dynamic();
        // Each invite adds 5 to the inviter's remaining-fans count, pays the inviter 1.5 and pays
        // the inviter's own inviter 0.5.
        dynamic.setPerInviteNum(5);
        dynamic.setPerInviteMoney(1.5);
        dynamic.setSecInviteMoney(0.5);
        TestSupport.seedDynamic(dynamic);
        // Builds a two-level chain: grand becomes the inviter's inviter, and the inviter's count
        // starts at 10.
        Fans grand = TestSupport.signUp("13700137000", "secret1");
        Fans inviter = TestSupport.signUp(INVITER, "secret1");
        Fans link = new Fans();
        link.setInvitePerson(new BmobPointer("_User", grand.getObjectId()));
        link.setRemainFansNum(10);
        update(link, inviter.getObjectId());
        // PHONE signs up last, so it is the current user who edits the profile.
        TestSupport.signUp(PHONE, "secret1");
        // Puts an 8x8 PNG in the public Pictures directory so the picture folder holds an image
        // when the album entry is tapped.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "me.png"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        DataAct act = Robolectric.buildActivity(DataAct.class).setup().get();
        // The rows stay read-only until the first tap on the edit button.
        assertFalse(act.findViewById(R.id.di_city).isClickable());
        tap(act, R.id.txt_edit_save);
        assertEquals("保存", text(act, R.id.txt_edit_save));
        assertTrue(act.findViewById(R.id.di_city).isClickable());
        fill(act, new int[]{R.id.di_nick, R.id.di_invite}, "小明", INVITER);
        tap(act, R.id.di_city);
        // The city is chosen in two dialogs, first the province and then the city.
        pick("广东");
        pick("深圳");
        tap(act, R.id.di_gender);
        pick("女");
        tap(act, R.id.di_age);
        pick("90后");
        tap(act, R.id.di_job);
        pick("IT");
        tap(act, R.id.ii_icon);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_album));
        assertEquals("更新用户信息成功！", tap(act, R.id.txt_edit_save));
        assertEquals("编辑", text(act, R.id.txt_edit_save));

        Fans saved = BmobUser.getCurrentUser(Fans.class);
        assertEquals("小明", saved.getNickName());
        assertEquals(inviter.getObjectId(), saved.getInvitePerson().getObjectId());
        assertEquals(saved.getAvatar().getFileUrl(), DataUtils.getIconUrl(app()));
        Fan fan = fan(saved.getFan().getObjectId());
        // The picks are stored as codes, on the Fan row and in the cache alike: 深圳 as 440300, 女 as
        // 2, 90后 as 3 and IT as 3.
        assertEquals(Arrays.asList("440300", 2, 3, 3), Arrays.asList(fan.getArea(), fan.getGender(), fan.getAge(), fan.getJob()));
        assertEquals(Arrays.asList("440300", 2, 3, 3), Arrays.asList(DataUtils.getCityCode(app()),
                DataUtils.getGenderCode(app()), DataUtils.getAgeCode(app()), DataUtils.getJobCode(app())));
        // One Record per level, both of type 0: 1.5 to the inviter and 0.5 to grand.
        assertEquals(Arrays.asList("邀请好友奖励 " + inviter.getObjectId() + " 1.5 0",
                "二级邀请奖励 " + grand.getObjectId() + " 0.5 0"), records());
        // The inviter's count goes from 10 to 10 + 5 = 15.
        assertEquals(Integer.valueOf(15), user(inviter.getObjectId()).getRemainFansNum());

        // A fresh DataAct shows the saved values from the cache; once an inviter is set, its field
        // stays disabled even in edit mode.
        DataAct again = Robolectric.buildActivity(DataAct.class).setup().get();
        assertEquals(Arrays.asList("小明", PHONE, INVITER, "深圳", "女", "90后", "IT"), rows(again));
        tap(again, R.id.txt_edit_save);
        assertFalse(again.findViewById(R.id.di_invite).findViewById(R.id.edt_content).isEnabled());
    }

    @Test
    public void inviterMustBeAnotherRegisteredPhone() {
        TestSupport.signUp(PHONE, "secret1");
        DataAct act = Robolectric.buildActivity(DataAct.class).setup().get();
        tap(act, R.id.txt_edit_save);
        // A ten-digit inviter number is refused, and the screen stays in edit mode.
        fill(act, INVITE, "1360013600");
        assertEquals("邀请人的手机号码不正确", tap(act, R.id.txt_edit_save));
        assertEquals("保存", text(act, R.id.txt_edit_save));
        // The user's own number cannot be the inviter.
        fill(act, INVITE, PHONE);
        assertEquals("邀请人的手机号码不能与您的手机号码相同", tap(act, R.id.txt_edit_save));
        assertEquals("保存", text(act, R.id.txt_edit_save));
        // INVITER is well-formed but unregistered in this test. Saving reports it in a dialog and
        // clears the invite row, yet the nickname is still saved, no invite is linked and no
        // reward Record appears.
        fill(act, new int[]{R.id.di_nick, R.id.di_invite}, "小明", INVITER);
        tap(act, R.id.txt_edit_save);
        assertTrue(dialogText().contains("邀请人手机号码有误，该用户尚未注册！"));
        assertEquals("", rows(act).get(2));
        assertNull(BmobUser.getCurrentUser(Fans.class).getInvitePerson());
        assertEquals("小明", BmobUser.getCurrentUser(Fans.class).getNickName());
        assertTrue(records().isEmpty());
    }

    @Test
    public void centreShowsUserAndOpensProfilePasswordAndLogsOut() {
        TestSupport.signUp(PHONE, "secret1");
        // CenterAct reads the nickname from the _User preferences, so the test writes it there
        // directly.
        SPUtils.put("_User", app(), "nickName", "小明");
        CenterAct act = Robolectric.buildActivity(CenterAct.class).setup().get();
        assertEquals(PHONE, text(act, R.id.tv_phone));
        assertEquals("小明", text(act, R.id.tv_nick));
        tap(act, R.id.tv_data);
        assertEquals(DataAct.class.getName(), started(act));
        tap(act, R.id.tv_password);
        assertEquals(PasswordAct.class.getName(), started(act));
        // Logging out opens LoginAct, ends the session and empties the cached objectId.
        tap(act, R.id.tv_logout);
        assertEquals(LoginAct.class.getName(), started(act));
        assertNull(BmobUser.getCurrentUser(Fans.class));
        assertEquals("", DataUtils.getObjectId(app()));
    }
}
