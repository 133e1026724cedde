/*
 * Stand-in for the Bmob backend SDK (cn.bmob.v3): a row of the backend's "_User" table (see Bmob)
 * and the account calls. SMS codes are "delivered" by writing them to the Android log (tag
 * BmobSMS), as the phone (a device) would receive them. Passwords are stored hashed and never
 * handed out. Errors: 101 wrong account or password, 202 phone/username already registered,
 * 206 nobody logged in, 207 wrong SMS code, 210 wrong old password.
 */
package cn.bmob.v3;

import android.util.Log;

import java.util.Map;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.LogInListener;
import cn.bmob.v3.listener.QueryListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

public class BmobUser extends BmobObject {

    private String username;
    private String password;
    private String mobilePhoneNumber;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMobilePhoneNumber() {
        return mobilePhoneNumber;
    }

    public void setMobilePhoneNumber(String mobilePhoneNumber) {
        this.mobilePhoneNumber = mobilePhoneNumber;
    }

    /** A new object of the class filled from the logged-in user's row, or null. */
    public static <T> T getCurrentUser(Class<T> type) {
        synchronized (Bmob.class) {
            Map<String, Object> row = Bmob.find("_User", "objectId", Bmob.currentUserId);
            return row == null ? null : Bmob.fill(type, row);
        }
    }

    public static void logOut() {
        synchronized (Bmob.class) {
            Bmob.currentUserId = null;
        }
    }

    /** Makes a 6-digit code for the phone and "sends" it to the log; answers an SMS id. */
    public static void requestSMSCode(String phone, String template, final QueryListener<Integer> listener) {
        String code = String.format("%06d", Bmob.randomInt(1000000));
        synchronized (Bmob.class) {
            Bmob.state.sms.put(phone, code);
            Bmob.persist();
        }
        Log.i("BmobSMS", "【" + template + "】短信发送到 " + phone + "，验证码：" + code);
        final Integer smsId = Bmob.randomInt(Integer.MAX_VALUE);
        Bmob.post(() -> listener.done(smsId, null));
    }

    /** Registers this user (phone, username, password) with the SMS code sent to the phone, then logs in. */
    public <T> void signOrLogin(String smsCode, final SaveListener<T> listener) {
        BmobException error = null;
        Object user = null;
        synchronized (Bmob.class) {
            if (smsCode == null || !smsCode.equals(Bmob.state.sms.get(mobilePhoneNumber))) {
                error = new BmobException(207, "code error.");
            } else if (Bmob.find("_User", "mobilePhoneNumber", mobilePhoneNumber) != null
                    || Bmob.find("_User", "username", username) != null) {
                error = new BmobException(202, "username '" + username + "' already taken.");
            } else {
                Bmob.state.sms.remove(mobilePhoneNumber);
                Map<String, Object> row = Bmob.toRow(this);
                setObjectId(Bmob.newId());
                row.put("objectId", getObjectId());
                row.put("createdAt", Bmob.now());
                Bmob.rows("_User").add(row);
                Bmob.persist();
                Bmob.currentUserId = getObjectId();
                user = Bmob.fill(userType(listener, getClass()), row);
            }
        }
        answer(listener, user, error);
    }

    /** Logs in by username or phone number and password (101 on mismatch). */
    public static <T> void loginByAccount(String account, String password, final LogInListener<T> listener) {
        @SuppressWarnings("unchecked")
        final T user = (T) logIn(userType(listener, BmobUser.class), account, password);
        final BmobException e = user == null ? new BmobException(101, "username or password incorrect.") : null;
        Bmob.post(() -> listener.done(user, e));
    }

    /** Changes the logged-in user's password: 206 nobody logged in, 210 wrong old password. */
    public static void updateCurrentUserPassword(String oldPwd, String newPwd, final UpdateListener listener) {
        BmobException error = null;
        synchronized (Bmob.class) {
            Map<String, Object> row = Bmob.find("_User", "objectId", Bmob.currentUserId);
            if (row == null) {
                error = new BmobException(206, "User cannot be altered without sessionToken Error.");
            } else if (oldPwd == null || !Bmob.hash(oldPwd).equals(row.get("password"))) {
                error = new BmobException(210, "old password incorrect.");
            } else {
                row.put("password", Bmob.hash(newPwd));
                Bmob.persist();
            }
        }
        final BmobException e = error;
        Bmob.post(() -> listener.done(e));
    }

    /** Sets a new password for the user whose phone got this SMS code (207 when none did). */
    public static void resetPasswordBySMSCode(String smsCode, String newPwd, final UpdateListener listener) {
        BmobException error = null;
        synchronized (Bmob.class) {
            String phone = null;
            for (Map.Entry<String, String> entry : Bmob.state.sms.entrySet()) {
                if (entry.getValue().equals(smsCode)) {
                    phone = entry.getKey();
                }
            }
            Map<String, Object> row = Bmob.find("_User", "mobilePhoneNumber", phone);
            if (phone == null) {
                error = new BmobException(207, "code error.");
            } else if (row == null) {
                error = new BmobException(101, "no user with mobilePhoneNumber " + phone);
            } else {
                Bmob.state.sms.remove(phone);
                row.put("password", Bmob.hash(newPwd));
                Bmob.persist();
            }
        }
        final BmobException e = error;
        Bmob.post(() -> listener.done(e));
    }

    /** Logs in the user whose username or phone and password match; null if none. */
    private static Object logIn(Class<?> type, String account, String password) {
        synchronized (Bmob.class) {
            for (Map<String, Object> row : Bmob.rows("_User")) {
                if (account != null && password != null && Bmob.hash(password).equals(row.get("password"))
                        && (account.equals(row.get("username")) || account.equals(row.get("mobilePhoneNumber")))) {
                    Bmob.currentUserId = (String) row.get("objectId");
                    return Bmob.fill(type, row);
                }
            }
            return null;
        }
    }

    /** The user class the listener was declared with, else the fallback. */
    private static Class<?> userType(Object listener, Class<?> fallback) {
        Class<?> type = Bmob.typeArg(listener, fallback);
        return BmobUser.class.isAssignableFrom(type) ? type : fallback;
    }

    @SuppressWarnings("unchecked")
    private static <T> void answer(final SaveListener<T> listener, final Object user, final BmobException e) {
        Bmob.post(() -> listener.done((T) user, e));
    }
}
