/*
 * Runs the login screen. Tapping login reads the phone number and password, and either empty value
 * gets a toast and stops there. Otherwise it shows a progress dialog and calls LoginUtils.login
 * with a callback. On success it finishes, loads user info and income totals, and opens HomeAct.
 * On failure it logs the code, passes it to PasswordUtils.getOut and shows a MaterialDialog whose
 * text depends on the code. Text links open ForgetAct or RegisterAct.
 */
package cn.bmob.fans.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bmob.fans.FApp;
import cn.bmob.fans.R;
import cn.bmob.fans.base.BaseAct;
import cn.bmob.fans.interf.OnLoginListener;
import cn.bmob.fans.utils.InitMoneyUtils;
import cn.bmob.fans.utils.InitUtils;
import cn.bmob.fans.utils.LoginUtils;
import cn.bmob.fans.utils.PasswordUtils;
import cn.bmob.fans.utils.ToastUtils;

import com.orhanobut.logger.Logger;

import me.drakeet.materialdialog.MaterialDialog;

public class LoginAct extends BaseAct {

    @BindView(R.id.edt_phone_number)
    EditText edtPhoneNumber;
    @BindView(R.id.edt_login_password)
    EditText edtLoginPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;
    /**
     * Assigned on each login attempt and dismissed by both login callbacks, so it must be set
     * before LoginUtils.login is called.
     */
    public ProgressDialog dialog;

    @BindView(R.id.btn_to_register)
    TextView btnToRegister;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        FApp.getInstance().exit();
    }

    @OnClick({R.id.tv_forget, R.id.btn_login, R.id.btn_to_register, R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_forget:
                startActivity(new Intent(mContext, ForgetAct.class));
                break;
            case R.id.btn_login:
                String phone = edtPhoneNumber.getText().toString();
                // TextUtils.isEmpty checks only for zero length, so a phone number made of spaces
                // passes and is sent to login as typed.
                if (phone == null || TextUtils.isEmpty(phone)) {
                    ToastUtils.showLong(mContext, "请输入手机号码");
                    return;
                }
                String password = edtLoginPassword.getText().toString();
                if (password == null || TextUtils.isEmpty(password)) {
                    ToastUtils.showLong(mContext, "请输入登录密码");
                    return;
                }
                // Arguments are a null title, indeterminate progress and cancelable. Cancelling
                // with back only hides the dialog; the login request keeps running and its
                // callback still dismisses it later.
                dialog = ProgressDialog.show(mContext, null, "正在登录...", true, true);
                LoginUtils.login(mContext, phone, password, new OnLoginListener() {
                    @Override
                    public void onSuccess() {
                        loginSuccess();
                    }

                    @Override
                    public void onFailure(int errorInfo, String msg) {
                        dialog.dismiss();
                        Logger.e("错误码：" + errorInfo + ",错误原因：" + msg);
                        // PasswordUtils.getOut gets every failure code before the message is
                        // shown, whatever the code is.
                        PasswordUtils.getOut(mContext, errorInfo);
                        final MaterialDialog materialDialog = new MaterialDialog(mContext);
                        // Two codes get fixed messages and any other code shows both the code and
                        // the server message. For example, 101 shows the wrong-credentials text,
                        // while 9999 with msg "x" shows the generic text containing 9999 and x.
                        switch (errorInfo) {
                            case 9016:
                                materialDialog.setMessage("登录失败，请检查您的网络是否可用");
                                break;

                            case 101:
                                materialDialog.setMessage("登录失败，用户名或密码不正确");
                                break;
                            default:
                                materialDialog.setMessage("登录失败，错误码：" + errorInfo + "，失败原因：" + msg);
                                break;
                        }
                        // The dialog is final so this listener can dismiss the same instance it
                        // belongs to.
                        materialDialog.setPositiveButton("知道了", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                materialDialog.dismiss();
                            }
                        });
                        materialDialog.show();
                    }
                });
                break;

            case R.id.btn_to_register:
                // This screen is finished after starting registration, so pressing back in
                // RegisterAct does not return here.
                startActivity(new Intent(this, RegisterAct.class));
                finish();
                break;


            default:
                break;
        }
    }

    /**
     * Steps run in order: hide the progress dialog, finish this screen, toast, start loading the
     * current user's info and income, then open HomeAct. startActivity after finish still works
     * because the activity is not yet destroyed.
     */
    private void loginSuccess() {
        dialog.dismiss();
        finish();
        ToastUtils.showLong(mContext, "登录成功");
        InitUtils.getCurrentUserInfo(mContext);
        InitMoneyUtils.getCurrentUserTotalIn(mContext);
        startActivity(new Intent(mContext, HomeAct.class));
    }
}
