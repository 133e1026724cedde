package cn.bmob.fans.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.bmob.fans.activity.LoginAct;
import cn.bmob.v3.BmobUser;

/**
 * Sends the user back to the login screen when the session ends.
 */
public class PasswordUtils {

    /**
     * The backend's code for a request whose session may no longer act on the user (logged out or
     * expired).
     */
    private static final int SESSION_INVALID = 206;

    /**
     * Handles a backend error code: only a session error logs the user out and opens the login
     * screen; any other code is left to the caller.
     */
    public static void getOut(Context context, int code) {
        if (code == SESSION_INVALID) {
            ToastUtils.showLong(context, "登录状态已失效，请重新登录");
            goToLogin(context);
        }
    }

    /**
     * Logs out, clears the cached user data and opens the login screen.
     */
    public static void goToLogin(Context context) {
        BmobUser.logOut();
        context.getSharedPreferences("_User", Context.MODE_PRIVATE).edit().clear().apply();
        Intent intent = new Intent(context, LoginAct.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
