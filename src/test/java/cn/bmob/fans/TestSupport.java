package cn.bmob.fans;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.bmob.fans.models.Dynamic;
import cn.bmob.fans.models.Fan;
import cn.bmob.fans.models.Fans;
import cn.bmob.fans.utils.InitUtils;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.datatype.BmobPointer;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the tests: running the main looper, reading the SMS code the backend wrote to
 * the log, and a registered, logged-in user with the app's caches filled as after logging in.
 */
public final class TestSupport {
    private TestSupport() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last SMS code sent to this phone: the backend stand-in writes it to the log. */
    public static String smsCode(String phone) {
        String code = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BmobSMS")) {
            Matcher m = Pattern.compile(phone + "\\D+(\\d{6})").matcher(item.msg);
            if (m.find()) {
                code = m.group(1);
            }
        }
        return code;
    }

    /** Saves the Dynamic settings row and loads it as FApp does at start. */
    public static void seedDynamic(Dynamic dynamic) {
        dynamic.save(new SaveListener<String>() {
            @Override
            public void done(String objectId, BmobException e) {
            }
        });
        idle();
        FApp.getInstance().loadDynamic();
        idle();
    }

    /** Registers the phone with its Fan row, logs in and fills the _User cache. */
    public static Fans signUp(String phone, String password) {
        BmobUser.requestSMSCode(phone, "register", new QueryListener<Integer>() {
            @Override
            public void done(Integer smsId, BmobException e) {
            }
        });
        idle();
        Fans user = new Fans();
        user.setMobilePhoneNumber(phone);
        user.setUsername(phone);
        user.setPassword(password);
        user.signOrLogin(smsCode(phone), new SaveListener<Fans>() {
            @Override
            public void done(Fans fans, BmobException e) {
            }
        });
        idle();
        final Fan fan = new Fan();
        fan.setMobilePhoneNumber(phone);
        fan.save(new SaveListener<String>() {
            @Override
            public void done(String objectId, BmobException e) {
            }
        });
        idle();
        Fans link = new Fans();
        link.setFan(new BmobPointer("Fan", fan.getObjectId()));
        link.update(BmobUser.getCurrentUser(Fans.class).getObjectId(), new UpdateListener() {
            @Override
            public void done(BmobException e) {
            }
        });
        idle();
        InitUtils.getCurrentUserInfo(RuntimeEnvironment.getApplication());
        idle();
        return BmobUser.getCurrentUser(Fans.class);
    }
}
