package cn.bmob.fans.utils;

import android.app.Activity;
import android.content.Context;

import cn.bmob.fans.interf.OnRegisterListener;
import cn.bmob.fans.models.Fans;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

/**
 * Phone check, SMS codes, sign-up and password reset by SMS code.
 */
public class RegisterUtils {

    /**
     * True for an 11-digit mainland mobile number starting with 1.
     */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    public static void sendRegisterSms(final Context context, String phone, String template) {
        BmobUser.requestSMSCode(phone, template, new QueryListener<Integer>() {
            @Override
            public void done(Integer smsId, BmobException e) {
                if (e == null) {
                    ToastUtils.showLong(context, "验证码已发送，请注意查收");
                } else {
                    ToastUtils.showLong(context, "验证码发送失败，错误码：" + e.getErrorCode() + ",错误原因：" + e.getMessage());
                }
            }
        });
    }

    /**
     * Signs up with the phone as user name and mobile number, the SMS code and the password. On
     * success the phone is cached as the user name, which the profile screen shows.
     */
    public static void register(final Context context, final String phone, String code, String password,
                                final OnRegisterListener listener) {
        Fans user = new Fans();
        user.setUsername(phone);
        user.setMobilePhoneNumber(phone);
        user.setPassword(password);
        user.signOrLogin(code, new SaveListener<Fans>() {
            @Override
            public void done(Fans fans, BmobException e) {
                if (e == null) {
                    SPUtils.put("_User", context, "userName", phone);
                    listener.onSuccess();
                } else {
                    listener.onFailure(e.getErrorCode(), e.getMessage());
                }
            }
        });
    }

    /**
     * Sets a new password for the phone the SMS code was sent to; on success the screen closes so
     * the user logs in with the new password.
     */
    public static void resetBySMSCode(final Context context, String code, String newPassword) {
        BmobUser.resetPasswordBySMSCode(code, newPassword, new UpdateListener() {
            @Override
            public void done(BmobException e) {
                if (e == null) {
                    ToastUtils.showLong(context, "重置密码成功，请使用新密码登录");
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                } else if (e.getErrorCode() == 207) {
                    ToastUtils.showLong(context, "验证码错误！");
                } else {
                    ToastUtils.showLong(context, "重置密码失败，错误码：" + e.getErrorCode() + ",错误原因：" + e.getMessage());
                }
            }
        });
    }
}
