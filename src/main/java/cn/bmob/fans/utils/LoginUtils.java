/*
 * Logs a user in with phone number and password through Bmob. It reports the outcome to the given
 * listener, either success or the backend's error code and message.
 */
package cn.bmob.fans.utils;

import android.content.Context;

import cn.bmob.fans.interf.OnLoginListener;
import cn.bmob.fans.models.Fans;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.LogInListener;

/**
 * Logs a user in with phone number (the account name) and password.
 */
public class LoginUtils {

    /**
     * The listener must be non-null; it is called exactly once, from the login callback.
     */
    public static void login(Context context, String phone, String password, final OnLoginListener listener) {
        BmobUser.loginByAccount(phone, password, new LogInListener<Fans>() {
            @Override
            public void done(Fans fans, BmobException e) {
                // The returned Fans object is not passed on, so callers read the user through
                // BmobUser afterwards.
                if (e == null) {
                    listener.onSuccess();
                } else {
                    listener.onFailure(e.getErrorCode(), e.getMessage());
                }
            }
        });
    }
}
