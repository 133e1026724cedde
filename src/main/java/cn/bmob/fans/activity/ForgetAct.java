/*
 * Resets a password by SMS code. One button sends a code to the entered phone number; another
 * checks the form and submits the code and new password through RegisterUtils. Both paths read the
 * phone field first and stop with a toast at the first failed check, so the user sees one message
 * per tap.
 */
package cn.bmob.fans.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bmob.fans.FApp;
import cn.bmob.fans.R;
import cn.bmob.fans.base.BaseAct;
import cn.bmob.fans.utils.RegisterUtils;
import cn.bmob.fans.utils.ToastUtils;

public class ForgetAct extends BaseAct {

    @BindView(R.id.edt_phone_number)
    EditText edtPhoneNumber;
    @BindView(R.id.edt_verification_code)
    EditText edtVerificationCode;
    @BindView(R.id.edt_set_login_number)
    EditText edtSetLoginNumber;
    @BindView(R.id.edt_confirm_login_number)
    EditText edtConfirmLoginNumber;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        FApp.getInstance().addActivity(this);
    }

    @OnClick({R.id.back, R.id.txt_send_verification_code, R.id.btn_reset})
    public void onClick(View view) {
        // Read before the switch so the send and reset branches share one value of the phone
        // field; the back case reads it too but does not use it.
        String phoneNum = edtPhoneNumber.getText().toString();
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.txt_send_verification_code:
                if (phoneNum == null || TextUtils.isEmpty(phoneNum)) {
                    ToastUtils.showLong(mContext, "请输入手机号码");
                } else {
                    // The format check applies only here; the reset branch below checks the phone
                    // only for emptiness.
                    if (!RegisterUtils.isPhoneNumber(phoneNum)) {
                        ToastUtils.showLong(mContext, "请输入正确的手机号码");
                    } else {
                        RegisterUtils.sendRegisterSms(mContext, phoneNum, "模板名称");
                    }
                }
                break;
            case R.id.btn_reset:
                // Checks run in order: phone, code, password, confirmation, match. For example, a
                // password "12345" stops at the minimum-6 length check before the confirmation
                // field is even read.
                if (phoneNum == null || TextUtils.isEmpty(phoneNum)) {
                    ToastUtils.showLong(mContext, "请输入手机号码");
                } else {
                    String verificationNum = edtVerificationCode.getText().toString();
                    if (verificationNum == null || TextUtils.isEmpty(verificationNum)) {
                        ToastUtils.showLong(mContext, "请输入验证码");
                    } else {
                        String setNum = edtSetLoginNumber.getText().toString();
                        if (setNum == null || TextUtils.isEmpty(setNum)) {
                            ToastUtils.showLong(mContext, "请输入登录密码");
                        } else {
                            if (setNum.length() < 6) {
                                ToastUtils.showLong(mContext, "密码最少需要6位");
                            } else {
                                String confirmNum = edtConfirmLoginNumber.getText().toString();
                                if (confirmNum == null || TextUtils.isEmpty(confirmNum)) {
                                    ToastUtils.showLong(mContext, "请确认登录密码");
                                } else {
                                    if (confirmNum.length() < 6) {
                                        ToastUtils.showLong(mContext, "密码最少需要6位");
                                    } else {
                                        // Both entries are already at least 6 characters here, so
                                        // this last check only catches a mismatch between them.
                                        if (!confirmNum.equals(setNum)) {
                                            ToastUtils.showLong(mContext, "两次密码不匹配");
                                        } else {
                                            // Only the code and the new password are passed; the
                                            // phone number entered above is not part of this call.
                                            RegisterUtils.resetBySMSCode(mContext, verificationNum, setNum);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}
