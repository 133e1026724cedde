/*
 * Drives RegisterAct, LoginAct, ForgetAct and PasswordAct through their real views under
 * Robolectric, against the Bmob backend. Each test checks toasts, dialogs, the next started
 * activity, the backend rows and the DataUtils cache. fill writes form fields by id in order, and
 * tap clicks a view and returns the toast it produced. The query helpers block on Bmob callbacks
 * by idling the main looper. TestSupport.signUp creates an account, and loggedOut then drops both
 * the session and the cached _User preferences so the screen under test starts without a user.
 */
package cn.bmob.fans.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import cn.bmob.fans.R;
import cn.bmob.fans.TestSupport;
import cn.bmob.fans.activity.DataAct;
import cn.bmob.fans.activity.ForgetAct;
import cn.bmob.fans.activity.HomeAct;
import cn.bmob.fans.activity.LoginAct;
import cn.bmob.fans.activity.PasswordAct;
import cn.bmob.fans.activity.RegisterAct;
import cn.bmob.fans.models.Dynamic;
import cn.bmob.fans.models.Fan;
import cn.bmob.fans.models.Fans;
import cn.bmob.fans.utils.DataUtils;
import cn.bmob.v3.BmobObject;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListener;
import cn.bmob.v3.listener.UpdateListener;

import static cn.bmob.fans.TestSupport.idle;
import static cn.bmob.fans.TestSupport.smsCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Package-visible because ProfileTest imports it and signs up the same number.
     */
    static final String PHONE = "13800138000";
    private static final String OTHER = "13900139000";
    /**
     * The order is phone, code, password, confirmation; fill and the case tables below depend on
     * it.
     */
    private static final int[] SMS_FORM = {R.id.edt_phone_number, R.id.edt_verification_code,
            R.id.edt_set_login_number, R.id.edt_confirm_login_number};
    private static final int[] LOGIN_FORM = {R.id.edt_phone_number, R.id.edt_login_password};
    /**
     * The di_ ids are rows whose editable part is the child edt_content, which fill looks up.
     */
    private static final int[] PASSWORD_FORM = {R.id.di_old, R.id.di_new, R.id.di_confirm};
    private static final int SEND = R.id.txt_send_verification_code;

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Sets each field (an EditText or a row's edt_content); missing values empty. */
    static void fill(Activity act, int[] ids, String... values) {
        // Ids with no matching value are set to empty, so a case never inherits text from the
        // previous one; for example, fill(act, SMS_FORM, PHONE) clears the code and both password
        // fields.
        for (int i = 0; i < ids.length; i++) {
            View v = act.findViewById(ids[i]);
            ((EditText) (v instanceof EditText ? v : v.findViewById(R.id.edt_content)))
                    .setText(i < values.length ? values[i] : "");
        }
    }

    /** Clicks a shown, enabled view; answers the toast it led to. */
    static String tap(View view) {
        // Clearing earlier toasts means the returned text can only come from this click; with no
        // toast shown it comes back null.
        ShadowToast.reset();
        // checkedPerformClick fails unless the view is visible and enabled, and returns true only
        // when a click listener handled it.
        assertTrue(shadowOf(view).checkedPerformClick());
        // Runs what the click queued on the main looper, including backend callbacks, before the
        // toast is read.
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    static String tap(Activity act, int id) {
        return tap(act.findViewById(id));
    }

    static String dialogText() {
        // Gathers the text of every TextView in the latest dialog's window, one per line, so tests
        // match with contains.
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private static String texts(View v) {
        // Depth-first: a TextView's own text comes before its children's, and the loop stops at
        // once for a view that is not a ViewGroup.
        StringBuilder out = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "\n" : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }

    static void update(BmobObject row, String objectId) {
        row.update(objectId, new UpdateListener() {
            @Override
            public void done(BmobException e) {
                // This assertion runs inside the callback during idle, so a backend error fails
                // the test at that point.
                assertNull(e);
            }
        });
        idle();
    }

    static Fan fan(String objectId) {
        // The one-element array lets the anonymous listener hand back the row; it stays null if
        // the callback never fires or finds nothing.
        Fan[] out = new Fan[1];
        new BmobQuery<Fan>().getObject(objectId, new QueryListener<Fan>() {
            @Override
            public void done(Fan fan, BmobException e) {
                out[0] = fan;
            }
        });
        idle();
        return out[0];
    }

    static String started(Activity act) {
        // getNextStartedActivity consumes the intent, so a second call without a new start returns
        // null.
        Intent intent = shadowOf(act).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static void loggedOut() {
        BmobUser.logOut();
        // Logging out alone leaves the _User preferences that DataUtils reads; commit clears them
        // synchronously before the next step.
        app().getSharedPreferences("_User", Context.MODE_PRIVATE).edit().clear().commit();
    }

    /** Logs in through LoginAct; answers the screen it opened. */
    private static String login(String phone, String password) {
        // Each login uses a fresh LoginAct, so a null answer means the attempt started no screen,
        // that is, it failed.
        LoginAct act = Robolectric.buildActivity(LoginAct.class).setup().get();
        fill(act, LOGIN_FORM, phone, password);
        tap(act, R.id.btn_login);
        return started(act);
    }

    /** The checks RegisterAct and ForgetAct share; none may send anything. */
    private static void checkSmsForm(Activity act, int submit) {
        // A baseline count of backend SMS log lines; the end of this method compares against it to
        // prove no code was requested.
        int sent = ShadowLog.getLogsForTag("BmobSMS").size();
        // Each case is the expected toast followed by the field values, with the rest blanked. The
        // sequence walks the checks from missing phone, code and password, through the length of
        // either password, to a mismatch.
        String[][] cases = {
                {"请输入手机号码"},
                {"请输入验证码", PHONE},
                {"请输入登录密码", PHONE, "123456"},
                {"密码最少需要6位", PHONE, "123456", "12345", "12345"},
                {"请确认登录密码", PHONE, "123456", "secret1"},
                {"密码最少需要6位", PHONE, "123456", "secret1", "12345"},
                {"两次密码不匹配", PHONE, "123456", "secret1", "secret2"}};
        for (String[] c : cases) {
            fill(act, SMS_FORM, Arrays.copyOfRange(c, 1, c.length));
            assertEquals(c[0], tap(act, submit));
        }
        fill(act, SMS_FORM);
        assertEquals("请输入手机号码", tap(act, SEND));
        // A number starting with 2, and a ten-digit number, are both refused before anything is
        // sent.
        fill(act, SMS_FORM, "23800138000");
        assertEquals("请输入正确的手机号码", tap(act, SEND));
        fill(act, SMS_FORM, "1380013800");
        assertEquals("请输入正确的手机号码", tap(act, SEND));
        assertEquals(sent, ShadowLog.getLogsForTag("BmobSMS").size());
        assertNull(started(act));
    }

    @Test
    public void registerCountsDownThenCreatesFanAndOpensProfile() {
        Dynamic dynamic = new Dynamic();
        // The new user's remaining-fans count is expected to come from this setting, 30.
        dynamic.setNotVipTotalFreeNum(30);
        TestSupport.seedDynamic(dynamic);
        RegisterAct act = Robolectric.buildActivity(RegisterAct.class).setup().get();
        TextView send = act.findViewById(SEND);
        fill(act, SMS_FORM, PHONE);
        assertEquals("验证码已发送，请注意查收", tap(send));
        assertFalse(send.isEnabled());
        // Advancing the clock 1 s shows 59s on the send button; another 60 s ends the countdown
        // and re-enables it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59s", send.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取", send.getText().toString());
        assertTrue(send.isEnabled());

        // smsCode reads back the code the backend logged for PHONE when send was tapped.
        fill(act, SMS_FORM, PHONE, smsCode(PHONE), "secret1", "secret1");
        assertEquals("注册成功", tap(act, R.id.btn_next));
        assertEquals(DataAct.class.getName(), started(act));
        Fans user = BmobUser.getCurrentUser(Fans.class);
        assertEquals(PHONE, user.getUsername());
        // Checks both the backend rows (user and linked Fan) and the local DataUtils cache written
        // at registration.
        assertEquals(Integer.valueOf(30), user.getRemainFansNum());
        assertEquals(PHONE, fan(user.getFan().getObjectId()).getMobilePhoneNumber());
        assertEquals(user.getObjectId(), DataUtils.getObjectId(app()));
        assertEquals(user.getFan().getObjectId(), DataUtils.getFanObjectId(app()));
        assertEquals(30, DataUtils.getRemainNum(app()));
        assertEquals(PHONE, DataUtils.getMobilePhone(app()));
    }

    @Test
    public void registerRejectsWrongCodeTakenPhoneAndBadFields() {
        RegisterAct act = Robolectric.buildActivity(RegisterAct.class).setup().get();
        checkSmsForm(act, R.id.btn_next);
        // None of the rejected taps created the activity's dialog.
        assertNull(act.dialog);

        // Creates PHONE as an existing account, then logs out so registration runs with no
        // session.
        TestSupport.signUp(PHONE, "secret1");
        loggedOut();
        // OTHER never requested a code, so the seven-digit code is rejected as wrong.
        fill(act, SMS_FORM, OTHER, "0000000", "secret2", "secret2");
        assertEquals("验证码错误！", tap(act, R.id.btn_next));
        fill(act, SMS_FORM, PHONE);
        tap(act, SEND);
        // A valid code for a phone that is already registered gives the already-registered toast
        // instead.
        fill(act, SMS_FORM, PHONE, smsCode(PHONE), "secret2", "secret2");
        assertEquals("该用户已经注册过，请直接登录！", tap(act, R.id.btn_next));
        assertNull(started(act));
        // A failed registration must not leave anyone signed in.
        assertNull(BmobUser.getCurrentUser(Fans.class));
    }

    @Test
    public void loginOpensHomeWithUserCached() {
        Fans user = TestSupport.signUp(PHONE, "secret1");
        // Puts a nickname and count on the user row and area and gender on the Fan row, then logs
        // out, so only login can fill the cache with them.
        Fans data = new Fans();
        data.setNickName("小明");
        data.setRemainFansNum(12);
        update(data, user.getObjectId());
        Fan fan = new Fan();
        fan.setArea("510100");
        fan.setGender(1);
        update(fan, user.getFan().getObjectId());
        loggedOut();

        assertEquals(HomeAct.class.getName(), login(PHONE, "secret1"));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(user.getObjectId(), DataUtils.getObjectId(app()));
        assertEquals(user.getFan().getObjectId(), DataUtils.getFanObjectId(app()));
        assertEquals(PHONE, DataUtils.getMobilePhone(app()));
        assertEquals("小明", DataUtils.getNickName(app()));
        assertEquals(12, DataUtils.getRemainNum(app()));
        // The area code 510100 and gender 1 stored on the Fan row come back from the cache as 成都
        // and 男.
        assertEquals("成都", DataUtils.getCity(app()));
        assertEquals("男", DataUtils.getGender(app()));
    }

    @Test
    public void loginRejectsEmptyFieldsAndWrongPassword() {
        TestSupport.signUp(PHONE, "secret1");
        loggedOut();
        LoginAct act = Robolectric.buildActivity(LoginAct.class).setup().get();
        // The password is present but the phone is empty, so the phone check is what fires.
        fill(act, LOGIN_FORM, "", "secret1");
        assertEquals("请输入手机号码", tap(act, R.id.btn_login));
        fill(act, LOGIN_FORM, PHONE);
        assertEquals("请输入登录密码", tap(act, R.id.btn_login));
        // The empty-field checks run without opening the login dialog.
        assertNull(act.dialog);
        fill(act, LOGIN_FORM, PHONE, "secret2");
        tap(act, R.id.btn_login);
        // A wrong password is reported in a dialog rather than a toast.
        assertTrue(dialogText().contains("登录失败，用户名或密码不正确"));
        assertNull(started(act));
        assertNull(BmobUser.getCurrentUser(Fans.class));
    }

    @Test
    public void forgetResetsPasswordBySmsThenNewPasswordLogsIn() {
        TestSupport.signUp(PHONE, "secret1");
        loggedOut();
        ForgetAct act = Robolectric.buildActivity(ForgetAct.class).setup().get();
        fill(act, SMS_FORM, PHONE);
        assertEquals("验证码已发送，请注意查收", tap(act, SEND));
        fill(act, SMS_FORM, PHONE, smsCode(PHONE), "secret2", "secret2");
        assertEquals("重置密码成功，请使用新密码登录", tap(act, R.id.btn_reset));
        // A successful reset finishes ForgetAct.
        assertTrue(act.isFinishing());
        // The old password no longer logs in, so login returns null, while the new one opens
        // HomeAct.
        assertNull(login(PHONE, "secret1"));
        assertEquals(HomeAct.class.getName(), login(PHONE, "secret2"));
    }

    @Test
    public void forgetRejectsBadFieldsAndWrongCode() {
        TestSupport.signUp(PHONE, "secret1");
        loggedOut();
        ForgetAct act = Robolectric.buildActivity(ForgetAct.class).setup().get();
        checkSmsForm(act, R.id.btn_reset);
        fill(act, SMS_FORM, PHONE, "0000000", "secret2", "secret2");
        assertEquals("验证码错误！", tap(act, R.id.btn_reset));
        // A wrong code keeps the screen open and leaves the old password working.
        assertFalse(act.isFinishing());
        assertEquals(HomeAct.class.getName(), login(PHONE, "secret1"));
    }

    @Test
    public void changePasswordSendsToLoginAndNewPasswordWorks() {
        TestSupport.signUp(PHONE, "secret1");
        PasswordAct act = Robolectric.buildActivity(PasswordAct.class).setup().get();
        fill(act, PASSWORD_FORM, "secret1", "secret2", "secret2");
        assertEquals("修改密码成功，请重新登录", tap(act, R.id.txt_edit_save));
        assertEquals(LoginAct.class.getName(), started(act));
        // After the change the session ends and the cached objectId reads as empty.
        assertNull(BmobUser.getCurrentUser(Fans.class));
        assertEquals("", DataUtils.getObjectId(app()));
        assertNull(login(PHONE, "secret1"));
        assertEquals(HomeAct.class.getName(), login(PHONE, "secret2"));
    }

    @Test
    public void changePasswordRejectsWrongOldPasswordAndBadFields() {
        Fans user = TestSupport.signUp(PHONE, "secret1");
        PasswordAct act = Robolectric.buildActivity(PasswordAct.class).setup().get();
        // Each case is the expected toast followed by old, new and confirm values; only the last
        // one reaches the backend, which refuses an old password that does not match.
        String[][] cases = {
                {"请输入原始密码", "", "secret2", "secret2"},
                {"请输入新密码", "secret1", "", "secret2"},
                {"请确认新密码", "secret1", "secret2", ""},
                {"新密码输入不一致", "secret1", "secret2", "secret3"},
                {"密码最少需要6位", "12345", "secret2", "secret2"},
                {"密码最少需要6位", "secret1", "12345", "12345"},
                {"原始密码不正确，请重新输入", "secret9", "secret2", "secret2"}};
        for (String[] c : cases) {
            fill(act, PASSWORD_FORM, Arrays.copyOfRange(c, 1, c.length));
            assertEquals(c[0], tap(act, R.id.txt_edit_save));
        }
        assertNull(started(act));
        // After every rejection the same user is still signed in, and the original password still
        // logs in.
        assertEquals(user.getObjectId(), BmobUser.getCurrentUser(Fans.class).getObjectId());
        loggedOut();
        assertEquals(HomeAct.class.getName(), login(PHONE, "secret1"));
    }
}
