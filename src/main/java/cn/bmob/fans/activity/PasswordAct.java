/*
 * Lets a signed-in user change their password. Save reads the old, new and confirmed values from
 * three EdtItem inputs and checks them in a fixed order, stopping with a toast at the first
 * failure. Values that pass go to BmobUser.updateCurrentUserPassword. Success sends the user back
 * to login through PasswordUtils.goToLogin. Failure shows a toast chosen by error code and passes
 * the code to PasswordUtils.getOut.
 */
package cn.bmob.fans.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bmob.fans.FApp;
import cn.bmob.fans.R;
import cn.bmob.fans.base.BaseAct;
import cn.bmob.fans.ui.item.EdtItem;
import cn.bmob.fans.utils.PasswordUtils;
import cn.bmob.fans.utils.StringUtils;
import cn.bmob.fans.utils.ToastUtils;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import com.orhanobut.logger.Logger;

public class PasswordAct extends BaseAct {

    @BindView(R.id.di_old)
    EdtItem diOld;
    @BindView(R.id.di_new)
    EdtItem diNew;
    @BindView(R.id.di_confirm)
    EdtItem diConfirm;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        // Registers this screen with the FApp instance on every creation.
        FApp.getInstance().addActivity(this);
    }

    @OnClick({R.id.back, R.id.txt_edit_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.txt_edit_save:
                String oldP = diOld.getEditText();
                String newP = diNew.getEditText();
                String confirmP = diConfirm.getEditText();
                // Validation order matters: emptiness checks on all three values come first, then
                // new and confirm must match, then each length is checked. For example, new "abc"
                // with confirm "abc" passes the match and then fails the length check.
                if (!StringUtils.isVailiable(oldP)) {
                    ToastUtils.showLong(mContext, "请输入原始密码");
                    return;
                }
                if (!StringUtils.isVailiable(newP)) {
                    ToastUtils.showLong(mContext, "请输入新密码");
                    return;
                }
                if (!StringUtils.isVailiable(confirmP)) {
                    ToastUtils.showLong(mContext, "请确认新密码");
                    return;
                }
                if (!confirmP.equals(newP)) {
                    ToastUtils.showLong(mContext, "新密码输入不一致");
                    return;
                }
                // Each of the three values needs at least 6 characters and all three share the
                // same message, so the toast does not say which one was too short.
                if (oldP.length() < 6) {
                    ToastUtils.showLong(mContext, "密码最少需要6位");
                    return;
                }
                if (newP.length() < 6) {
                    ToastUtils.showLong(mContext, "密码最少需要6位");
                    return;
                }
                if (confirmP.length() < 6) {
                    ToastUtils.showLong(mContext, "密码最少需要6位");
                    return;
                }
                // The old and new passwords go straight to the server call. The result arrives in
                // done, where a null exception means the change succeeded.
                BmobUser.updateCurrentUserPassword(oldP, newP, new UpdateListener() {
                    @Override
                    public void done(BmobException e) {
                        if (e == null) {
                            Logger.e("修改密码成功");
                            ToastUtils.showLong(mContext, "修改密码成功，请重新登录");
                            // After a successful change the user is sent to log in again with the
                            // new password.
                            PasswordUtils.goToLogin(mContext);
                        } else {
                            Logger.e("修改密码失败");
                            // Code 210 gets a fixed old-password-incorrect message; any other code
                            // shows the code followed by the exception message.
                            if (e.getErrorCode() == 210) {
                                ToastUtils.showLong(mContext, "原始密码不正确，请重新输入");
                            } else {
                                ToastUtils.showLong(mContext, "修改密码失败" + e.getErrorCode() + e.getMessage());
                            }
                            // Every failure code, including 210, also goes to
                            // PasswordUtils.getOut, as in LoginAct's failure path.
                            PasswordUtils.getOut(mContext, e.getErrorCode());
                        }
                    }
                });
                break;
            default:
                break;
        }
    }


}
