/*
 * Registration screen where the user enters a phone number, an SMS code and a password twice.
 * onClick checks these in order and then calls RegisterUtils.register behind a progress dialog.
 * Sending a code starts a once-per-second countdown on a Handler, and the send label stays
 * disabled until the countdown runs out. On success the user's object id is stored in preferences,
 * a Fan record holding the phone is saved, and the current Fans row is linked to it with a
 * remaining count while the screen moves on to DataAct.
 */
package cn.bmob.fans.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bmob.fans.FApp;
import cn.bmob.fans.R;
import cn.bmob.fans.base.BaseAct;
import cn.bmob.fans.interf.OnRegisterListener;
import cn.bmob.fans.models.Fan;
import cn.bmob.fans.models.Fans;
import cn.bmob.fans.utils.DataUtils;
import cn.bmob.fans.utils.DynamicUtils;
import cn.bmob.fans.utils.PasswordUtils;
import cn.bmob.fans.utils.RegisterUtils;
import cn.bmob.fans.utils.SPUtils;
import cn.bmob.fans.utils.ToastUtils;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.datatype.BmobPointer;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.orhanobut.logger.Logger;

public class RegisterAct extends BaseAct {

    @BindView(R.id.edt_phone_number)
    EditText edtPhoneNumber;
    @BindView(R.id.edt_verification_code)
    EditText edtVerificationCode;
    @BindView(R.id.edt_set_login_number)
    EditText edtSetLoginNumber;
    @BindView(R.id.edt_confirm_login_number)
    EditText edtConfirmLoginNumber;
    @BindView(R.id.txt_send_verification_code)
    TextView txtSendVerificationCode;

    /**
     * 计时器变量
     */
    private int recLen = 60;
    /**
     * Runs the countdown on the thread that creates the activity, so the runnable can change the
     * label directly.
     */
    Handler handler = new Handler();
    /**
     * Each tick lowers recLen before showing it, so the tick posted one second after the click
     * shows 59s. Ticks repost down to 0s, and the one after that sees -1, so it restores the
     * label, re-enables it and resets recLen to 60; the whole run takes about 61 seconds.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            recLen--;
            if (recLen >= 0) {
                txtSendVerificationCode.setText(recLen + "s");
                handler.postDelayed(this, 1000);//循环调用此runnable对象,每次间隔1秒
            } else {
                txtSendVerificationCode.setText("重新获取");
                txtSendVerificationCode.setEnabled(true);
                recLen = 60;
            }
        }
    };
    /**
     * Set when a register request starts; both register callbacks dismiss it, so it must exist
     * before either callback can run.
     */
    public ProgressDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, or the required-view lookups in the binder throw.
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        FApp.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Stops a running countdown, so it does not repost itself for the finished screen.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    /**
     * One handler serves all four bound views. The phone text is read up front because both
     * send-code and next need it, and every failed check shows a toast and stops without sending a
     * request.
     */
    @OnClick({R.id.back, R.id.txt_send_verification_code, R.id.btn_next, R.id.btn_to_login})
    public void onClick(View view) {
        String phone = edtPhoneNumber.getText().toString();
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.txt_send_verification_code:
                if (phone != null && !TextUtils.isEmpty(phone)) {
                    if (!RegisterUtils.isPhoneNumber(phone)) {
                        ToastUtils.showLong(mContext, "请输入正确的手机号码");
                        return;
                    }
                    // Disabling the label before posting keeps a second tap from starting a
                    // parallel countdown while one is still running.
                    txtSendVerificationCode.setEnabled(false);
                    handler.postDelayed(runnable, 1000);//每隔1s执行
                    RegisterUtils.sendRegisterSms(mContext, phone, "模板名称");
                } else {
                    ToastUtils.showLong(mContext, "请输入手机号码");
                }
                break;
            // Checks run in the order phone, code, password, confirmation, and the first empty or
            // invalid field decides the toast; break leaves the switch. For example, password
            // 12345 fails the length check (5 < 6) before the confirmation is ever read.
            case R.id.btn_next:
                if (phone != null && !TextUtils.isEmpty(phone)) {
                    String verify = edtVerificationCode.getText().toString();
                    if (verify != null && !TextUtils.isEmpty(verify)) {
                        String password = edtSetLoginNumber.getText().toString();
                        if (password != null && !TextUtils.isEmpty(password)) {
                            if (password.length() < 6) {
                                ToastUtils.showLong(mContext, "密码最少需要6位");
                                break;
                            }
                            String confirm = edtConfirmLoginNumber.getText().toString();
                            if (confirm != null && !TextUtils.isEmpty(confirm)) {
                                if (confirm.length() < 6) {
                                    ToastUtils.showLong(mContext, "密码最少需要6位");
                                    break;
                                }
                                // Equality is compared only after both values have passed the
                                // length check.
                                if (!confirm.equals(password)) {
                                    ToastUtils.showLong(mContext, "两次密码不匹配");
                                    break;
                                }
                                // Cancelable progress dialog, shown only once every check has
                                // passed.
                                dialog = ProgressDialog.show(mContext, null, "正在注册...", true, true);
                                RegisterUtils.register(mContext, phone, verify, password, new OnRegisterListener() {
                                    @Override
                                    public void onSuccess() {
                                        registerSuccess(phone);
                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {
                                        // The failure code goes to PasswordUtils.getOut before the
                                        // dialog is dismissed and the toast is shown.
                                        PasswordUtils.getOut(mContext, code);
                                        dialog.dismiss();
                                        Logger.e("错误码：" + code + ",错误原因：" + msg);
                                        // Two codes get their own messages; any other code shows
                                        // the raw code and reason.
                                        switch (code) {
                                            case 202:
                                                ToastUtils.showLong(mContext, "该用户已经注册过，请直接登录！");
                                                break;
                                            case 207:
                                                ToastUtils.showLong(mContext, "验证码错误！");
                                                break;
                                            default:
                                                ToastUtils.showLong(mContext, "注册失败，错误码：" + code + ",错误原因：" + msg);
                                                break;

                                        }
                                    }
                                });
                            } else {
                                ToastUtils.showLong(mContext, "请确认登录密码");
                            }
                        } else {
                            ToastUtils.showLong(mContext, "请输入登录密码");
                        }
                    } else {
                        ToastUtils.showLong(mContext, "请输入验证码");
                    }
                } else {
                    ToastUtils.showLong(mContext, "请输入手机号码");
                }
                break;
            // Replaces this screen with the login screen instead of stacking the login screen on
            // top of it.
            case R.id.btn_to_login:
                Intent intent = new Intent(mContext, LoginAct.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * 注册成功之后，添加Fan记录并完善用户数据，跳转dataAct页面
     *
     * @param phone
     */
    private void registerSuccess(String phone) {
        //注册成功后移除该dialog对话框
        dialog.dismiss();
        ToastUtils.showLong(mContext, "注册成功");
        // Assumes the SDK holds a current Fans user after a successful register. Its object id is
        // cached under the _User preferences before the Fan save starts.
        SPUtils.put("_User", mContext, "objectId", BmobUser.getCurrentUser(Fans.class).getObjectId());
        //在Fan表中新建用户手机号码，并且完善用户数据，跳转dataAct页面
        addFanAndUpdateFansData(phone);
        // The Fan save and the Fans update are asynchronous, so DataAct starts and this activity
        // finishes while they may still be pending, and their preference writes land later.
        Intent intent = new Intent(mContext, DataAct.class);
        mContext.startActivity(intent);
        finish();
    }

    /**
     * 向Fan表中添加用户的手机号码，并且设置Fans的关联Fan以及RemainNumber
     *
     * @param phone
     */
    private void addFanAndUpdateFansData(String phone) {
        //新建Fan对象，向Fan表中添加数据
        final Fan fan = new Fan();
        // The Fan is saved first because its objectId exists only after a successful save, and
        // both the preference entry and the pointer need that id.
        fan.setMobilePhoneNumber(phone);
        fan.save(new SaveListener<String>() {
            @Override
            public void done(String objectId, BmobException e) {
                if (e == null) {
                    Logger.e("添加用户手机号码到Fan数据库成功");
                    SPUtils.put("_User", mContext, "fanObjectId", fan.getObjectId());
                    //设置Fans的关联Fan以及RemainNumber
                    Fans fans = new Fans();
                    // The pointer links the current user's Fans row to the new Fan by table name
                    // and id.
                    fans.setFan(new BmobPointer("Fan", fan.getObjectId()));
                    //非VIP用户总共能分析多少用户
                    fans.setRemainFansNum(DynamicUtils.getNotVipTotalFreeNum(mContext));
                    //更新当前用户Fans对象的关联Fan以及RemainNumber
                    fans.update(DataUtils.getObjectId(mContext), new UpdateListener() {
                        @Override
                        public void done(BmobException e) {
                            if (e == null) {
                                // The remaining count is cached only after the server accepts the
                                // update.
                                SPUtils.put("_User", mContext, "remainFansNum", fans.getRemainFansNum());
                            } else {
                                PasswordUtils.getOut(mContext, e.getErrorCode());
                            }
                        }
                    });
                } else {
                    // Either failure, the Fan save or the Fans update, passes its error code to
                    // PasswordUtils.getOut, and nothing is retried.
                    PasswordUtils.getOut(mContext, e.getErrorCode());
                }
            }
        });
    }
}
