/*
 * Shows one purchase (name, date and price taken from the launching Intent) and lets the user pick
 * one of four payment rows. On pay, it either charges through the BP SDK or checks the account
 * balance through InitMoneyUtils. The purchase data sits in PayConfig's static fields, which the
 * click handler, the SDK callbacks and the save steps all share. On success, updateMoney saves a
 * Record, updateInfo pushes the extended add date, remaining money, user type and VIP data to the
 * server and to SPUtils, and an Order is saved. Order ids returned by the SDK are kept in the
 * "Order" prefs group and queried again by onResume until a query succeeds.
 */
package cn.bmob.fans.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import c.b.BP;
import c.b.PListener;
import c.b.QListener;

import cn.bmob.fans.FApp;
import cn.bmob.fans.R;
import cn.bmob.fans.base.BaseAct;
import cn.bmob.fans.interf.OnUpdateLeftListener;
import cn.bmob.fans.models.Fan;
import cn.bmob.fans.models.Fans;
import cn.bmob.fans.models.Order;
import cn.bmob.fans.models.Record;
import cn.bmob.fans.utils.DataUtils;
import cn.bmob.fans.utils.DynamicUtils;
import cn.bmob.fans.utils.InitMoneyUtils;
import cn.bmob.fans.utils.PasswordUtils;
import cn.bmob.fans.utils.PayConfig;
import cn.bmob.fans.utils.RealPhoneUtils;
import cn.bmob.fans.utils.SPUtils;
import cn.bmob.fans.utils.StringUtils;
import cn.bmob.fans.utils.TimeUtils;
import cn.bmob.fans.utils.ToastUtils;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.datatype.BmobDate;
import cn.bmob.v3.datatype.BmobPointer;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import me.drakeet.materialdialog.MaterialDialog;

/**
 * 支付页面
 */
public class PayAct extends BaseAct implements OnUpdateLeftListener {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title_bar)
    LinearLayout mTitleBar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.iv_select_ali)
    ImageView mIvSelectAli;
    @BindView(R.id.iv_ali)
    ImageView mIvAli;
    @BindView(R.id.tv_ali)
    TextView mTvAli;
    @BindView(R.id.rl_ali)
    RelativeLayout mRlAli;
    @BindView(R.id.iv_wx)
    ImageView mIvWx;
    @BindView(R.id.tv_wx)
    TextView mTvWx;
    @BindView(R.id.iv_select_wx)
    ImageView mIvSelectWx;
    @BindView(R.id.rl_wx)
    RelativeLayout mRlWx;
    @BindView(R.id.iv_qq)
    ImageView mIvQq;
    @BindView(R.id.tv_qq)
    TextView mTvQq;
    @BindView(R.id.iv_select_qq)
    ImageView mIvSelectQq;
    @BindView(R.id.rl_qq)
    RelativeLayout mRlQq;
    @BindView(R.id.iv_left)
    ImageView mIvLeft;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.iv_select_left)
    ImageView mIvSelectLeft;
    @BindView(R.id.rl_left)
    RelativeLayout mRlLeft;
    @BindView(R.id.pay)
    TextView mPay;
    Context mContext;
    /**
     * Values 1 to 3 pick an SDK channel and 4 pays from the account balance; onViewClicked keeps
     * this in step with the tick icons, and updateMoney and updateInfo read it again.
     */
    private int payType = 1;//支付的类型 默认支付宝
    /**
     * -1 means the Intent carried no value, and updateInfo then leaves the stored user type alone.
     */
    private int userType = -1;
    /**
     * Picks how many days updateInfo adds: 1, 3, 4, 5 and 6 each map to a DynamicUtils day count,
     * and any other value adds nothing.
     */
    private int purchaseType = -1;
    /**
     * Request code matched in onRequestPermissionsResult to resume the plugin install.
     */
    private static final int REQUESTPERMISSION = 101;
    /**
     * Shown while the balance is fetched for payType 4 and dismissed in onUpdateLeft.
     */
    private ProgressDialog leftPd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        // Must come before performClick below, because the binding is what attaches the click
        // listener.
        ButterKnife.bind(this);
        FApp.getInstance().addActivity(this);
        mContext = this;
        // Runs onViewClicked for rl_ali, so the default payType 1 is also shown by its tick icon.
        mRlAli.performClick();
        Intent dataIntent = getIntent();
        if (dataIntent != null) {
            // Stored in PayConfig statics rather than fields, so the SDK callbacks and the later
            // save steps all read the same purchase.
            PayConfig.PAY_NAME = dataIntent.getStringExtra("name");
            PayConfig.PAY_DATE = dataIntent.getStringExtra("date");
            // parseDouble throws when the "money" extra is absent or not numeric, so the launching
            // code has to pass it as a numeric string.
            PayConfig.PAY_MONEY = Double.parseDouble(dataIntent.getStringExtra("money"));

            userType = dataIntent.getIntExtra("userType", -1);
            purchaseType = dataIntent.getIntExtra("purchaseType", -1);

            mTvName.setText(PayConfig.PAY_NAME);
            mTvDate.setText(PayConfig.PAY_DATE);
            mTvMoney.setText(PayConfig.PAY_MONEY + "元");
        }

    }

    /**
     * 支付
     *
     * @param payType
     */
    void pay(int payType) {
        // Tries to start a fixed external component first; if that fails, the error is only
        // printed and payment still goes ahead.
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            ComponentName cn = new ComponentName("com.bmob.app.sport", "com.bmob.app.sport.wxapi.BmobActivity");
            intent.setComponent(cn);
            startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The description joins name, current user id and device id with "--", as
        // name--userId--deviceId, and it assumes a logged-in user.
        BP.pay(PayConfig.PAY_NAME, PayConfig.PAY_NAME + "--" +
                BmobUser.getCurrentUser(Fans.class).getObjectId() + "--" + RealPhoneUtils.getDeviceId(mContext), PayConfig.PAY_MONEY, payType, new PListener() {

            @Override
            public void succeed() {
                Toast.makeText(mContext, "支付成功!", Toast.LENGTH_SHORT).show();
                // The Record, the user info and the Order are written only after the channel
                // reports success.
                updateMoney();
            }

            @Override
            public void orderId(String orderId) {
                // Latest id, which updateMoney reads back as the Order's payId.
                SPUtils.put("Now", mContext, "payId", orderId);//最新支付
                // false marks the order as not yet confirmed, and queryAll queries every false
                // entry on each resume.
                SPUtils.put("Order", mContext, orderId, false);//用来查询的
            }

            @Override
            public void fail(int code, String reason) {
                // code为-3意味着没有安装BmobPlugin插件
                if (code == -3) {
                    Toast.makeText(mContext, "监测到你尚未安装BPay安全控件,无法进行支付,请先安装插件(已打包在本地,无流量消耗),安装结束后重新支付", Toast.LENGTH_SHORT).show();
                    // Installs the plugin bundled in the assets under this name; the user must pay
                    // again after installing it.
                    installApk("bp.db");
                } else {
                    Toast.makeText(mContext, "支付中断!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 调用系统安装程序安装支付插件apk
     *
     * @param fileName 如：bp.db
     */
    private void installApk(String fileName) {
        // Copying to external storage needs write permission; if it is missing, installation
        // resumes in onRequestPermissionsResult once it is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUESTPERMISSION);
        } else {
            installBmobPayPlugin(fileName);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUESTPERMISSION:
                // Only the first permission and result are checked, since installApk asks for
                // exactly one.
                if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {//判断是否是写存储的请求
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // The file name is not carried through the request, so the asset name used
                        // by pay is repeated here.
                        installBmobPayPlugin("bp.db");
                    } else {
                        ToastUtils.showLong(mContext, "您拒绝了权限，这样无法安装支付插件");
                    }
                }
                break;
            default:
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 支付成功后更新消费数据，记录到服务器
     */
    private void updateMoney() {
        // A Record of type 1 with the current time and a user pointer; the dialogs, updateInfo and
        // the Order save all wait for this save to succeed.
        Record record = new Record();
        record.setRecordType(1);
        record.setRecordDate(new BmobDate(new Date(System.currentTimeMillis())));
        record.setRecordName(PayConfig.PAY_NAME);
        record.setRecordUser(new BmobPointer("_User", DataUtils.getObjectId(mContext)));
        record.setRecordMoney(PayConfig.PAY_MONEY);
        record.save(new SaveListener<String>() {
            @Override
            public void done(String objectId, BmobException e) {
                if (e == null) {
                    Logger.e("");
                    final MaterialDialog materialDialog1 = new MaterialDialog(mContext);
                    materialDialog1.setMessage("支付成功");
                    materialDialog1.setPositiveButton("好的", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            materialDialog1.dismiss();
                        }
                    });
                    materialDialog1.show();
                    //更新自己的加粉信息
                    updateInfo();
                    //如果插入成功就添加订单信息
                    String payId = (String) SPUtils.get("Now", mContext, "payId", "");
                    // payId holds the last order id stored by the SDK callback, or "" if none was
                    // stored; balance payments store none here.
                    final Order order = new Order();
                    order.setPayName(PayConfig.PAY_NAME);
                    order.setPayMoney(PayConfig.PAY_MONEY);
                    order.setPayDate(new BmobDate(new Date(System.currentTimeMillis())));
                    order.setPayType(payType);
                    order.setPayId(payId);
                    order.setPayStatus(true);//付款成功的
                    order.setPayUser(new BmobPointer("_User", BmobUser.getCurrentUser(Fans.class).getObjectId()));
                    order.save(new SaveListener<String>() {
                        @Override
                        public void done(String s, BmobException e) {
                            if (e == null) {
                                Logger.e(order.getObjectId());
                                tempObjectId = order.getObjectId();
                            } else {
                                Logger.e(e.getMessage() + e.getErrorCode());
                                // The error code is passed to PasswordUtils.getOut, as every
                                // failed save or update in this class does.
                                PasswordUtils.getOut(mContext, e.getErrorCode());
                            }
                        }
                    });
                } else {
                    final MaterialDialog materialDialog = new MaterialDialog(mContext);
                    materialDialog.setMessage("支付失败：" + e.getErrorCode() + "--" + e.getMessage());
                    materialDialog.setPositiveButton("好的", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            materialDialog.dismiss();
                        }
                    });
                    materialDialog.show();
                    PasswordUtils.getOut(mContext, e.getErrorCode());
                }
            }
        });
    }

    String tempOrderId = "";
    String tempObjectId = "";

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, including coming back from a payment app, so
        // pending orders get checked.
        queryAll();
    }

    /**
     * 查询所有
     */
    private void queryAll() {
        // Each key in the "Order" group is an order id mapped to its confirmed flag.
        Map<String, Boolean> map = (Map<String, Boolean>) SPUtils.getAll("Order", mContext);
        for (String key : map.keySet()) {
            Boolean result = (Boolean) SPUtils.get("Order", mContext, key, false);
            // Entries set to true are dropped without a query, while false or missing ones are
            // queried; an id stored as false by the orderId callback is queried on each resume
            // until BP.query succeeds.
            if (result != null && result) {
                Logger.e("remove " + key);
                SPUtils.remove("Order", mContext, key);
            } else {
                Logger.e("query " + key);
                query(key);
            }
        }
    }

    /**
     * 查询订单支付情况
     */
    void query(final String orderId) {
        BP.query(orderId, new QListener() {

            @Override
            public void succeed(String status) {
                Toast.makeText(PayAct.this, "查询成功!该订单状态为 : " + status, Toast.LENGTH_SHORT).show();
                // A successful query removes the id whatever its status, so it is not queried
                // again; a failed query keeps it for the next resume.
                SPUtils.remove("Order", mContext, orderId);
            }

            @Override
            public void fail(int code, String reason) {
                Toast.makeText(PayAct.this, "查询失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 更新用户的可加粉时间和剩余金额
     */
    private void updateInfo() {
        final Fan fan = new Fan();
        //获取可以使用时间
        String canBeFirstAddDateStr = DataUtils.getCanBeFirstAddDate(mContext);
        final Date canBeFirstAddDate;
        // The date is extended from the stored value when it is usable, otherwise from now; for
        // example, if getExpDay returns 30, purchase type 1 moves it 30 days later.
        if (StringUtils.isVailiable(canBeFirstAddDateStr)) {
            canBeFirstAddDate = TimeUtils.string2Date(canBeFirstAddDateStr, TimeUtils.DEFAULT_SDF);
        } else {
            canBeFirstAddDate = new Date(System.currentTimeMillis());
        }
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(canBeFirstAddDate);
        // purchaseType 2, -1 or any other unlisted value matches no case, so the date stays at the
        // base and canBeAddFan is not set on the Fan.
        switch (purchaseType) {//按购买类型延长可加粉时间
            case 1:
                int expDay = DynamicUtils.getExpDay(mContext);
                calendar.add(Calendar.DAY_OF_MONTH, expDay);
                fan.setCanBeAddFan(true);//可以添加了
                break;
            case 3:
                int diaDay = DynamicUtils.getDiaDay(mContext);
                calendar.add(Calendar.DAY_OF_MONTH, diaDay);
                fan.setCanBeAddFan(true);//可以添加了
                break;
            case 4:
                int firstDay = DynamicUtils.getFirstDay(mContext);
                calendar.add(Calendar.DAY_OF_MONTH, firstDay);
                fan.setCanBeAddFan(true);//可以添加了
                break;
            case 5:
                int secDay = DynamicUtils.getSecDay(mContext);
                calendar.add(Calendar.DAY_OF_MONTH, secDay);
                fan.setCanBeAddFan(true);//可以添加了
                break;
            case 6:
                int thirdDay = DynamicUtils.getThirdDay(mContext);
                calendar.add(Calendar.DAY_OF_MONTH, thirdDay);
                fan.setCanBeAddFan(true);//可以添加了
                break;
        }
        final Date nowCanBeFirstAddDate = calendar.getTime();
        final BmobDate nowBmobCanBeFirstAddDate = new BmobDate(nowCanBeFirstAddDate);
        fan.setCanBeFirstAddDate(nowBmobCanBeFirstAddDate);
        // Updates the Fan whose id is cached locally; the prefs are written only after the server
        // accepts the update.
        fan.update(DataUtils.getFanObjectId(mContext), new UpdateListener() {
            @Override
            public void done(BmobException e) {
                if (e == null) {
                    SPUtils.put("_User", mContext, "canBeFirstAddDate", nowBmobCanBeFirstAddDate.getDate());
                    // canBeAddFan is cached as true for every purchase type other than 2 and -1.
                    if (purchaseType != 2 && purchaseType != -1) {
                        SPUtils.put("_User", mContext, "canBeAddFan", true);//可以加粉
                    }
                } else {
                    PasswordUtils.getOut(mContext, e.getErrorCode());
                }
            }
        });
        // The balance is reduced only for payType 4: 100.0 left and a 30.0 price store 70.0, while
        // SDK payments leave it unchanged. The local value is written before the server update
        // below, without waiting for it.
        double leftMoney = Double.parseDouble(DataUtils.getRemainMoney(mContext));
        double remain = leftMoney;
        if (payType == 4) {
            remain = leftMoney - PayConfig.PAY_MONEY;
        }
        SPUtils.put("_User", mContext, "remainFansMoney", remain);
        Fans fans = new Fans();
        fans.setRemainFansMoney(remain);
        // The user type is sent and cached only when the Intent supplied one.
        if (userType != -1) {
            fans.setUserType(userType);
            SPUtils.put("_User", mContext, "userType", userType);
        }
        int nowUserType = DataUtils.getUserType(mContext);
        // Applies when the user becomes type 1 and the stored type is not 2. The add count is
        // reset to oriNum rather than added to remainNum, and the VIP date moves one year past the
        // stored date or now.
        if (userType == 1 && nowUserType != 2) {
            int oriNum = DynamicUtils.getOriNum(mContext);//加粉的数量
            Logger.e("" + oriNum);
            int remainNum = DataUtils.getRemainNum(mContext);//原来的加粉数
            Logger.e("" + remainNum);

            fans.setRemainFansNum(oriNum);//剩余的加粉数量
            SPUtils.put("_User", mContext, "remainFansNum", oriNum);
            String vipDateStr = DataUtils.getVipDate(mContext);
            final Date vipDate;
            if (StringUtils.isVailiable(vipDateStr)) {
                vipDate = TimeUtils.string2Date(vipDateStr, TimeUtils.DEFAULT_SDF);
            } else {
                vipDate = new Date(System.currentTimeMillis());
            }
            final Calendar calendarOri = Calendar.getInstance();
            calendarOri.setTime(vipDate);
            calendarOri.add(Calendar.YEAR, 1);//添加幅度
            Date nowVipDate = calendarOri.getTime();
            BmobDate nowBmobVipDate = new BmobDate(nowVipDate);
            fans.setVipDate(nowBmobVipDate);
            SPUtils.put("_User", mContext, "vipDate", nowBmobVipDate.getDate());
        }
        // Sends the balance, user type and VIP fields in one update; success needs no local step
        // because the prefs were already written above.
        fans.update(DataUtils.getObjectId(mContext), new UpdateListener() {
            @Override
            public void done(BmobException e) {
                if (e != null) {
                    PasswordUtils.getOut(mContext, e.getErrorCode());
                }
            }
        });
    }

    //-------------------------------------支付数据支出更新----------------------------------
    @Override
    public void onUpdateLeft() {
        // Runs as the OnUpdateLeftListener registered in onViewClicked; the progress dialog is
        // dismissed first so it closes on either outcome.
        if (leftPd != null) {
            leftPd.dismiss();
        }
        double left = Double.parseDouble(DataUtils.getRemainMoney(mContext));
        // A balance of 20.0 against a 30.0 price shows the shortfall dialog. A balance of 30.0 or
        // more goes straight to updateMoney with no SDK call, and updateInfo then deducts the
        // price.
        if (left < PayConfig.PAY_MONEY) {
            final MaterialDialog materialDialog = new MaterialDialog(mContext);
            materialDialog.setMessage("您的账户余额不足，请使用其他支付方式支付");
            materialDialog.setPositiveButton("好的", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    materialDialog.dismiss();
                }
            });
            materialDialog.show();
        } else {
            updateMoney();
        }
    }

    @Override
    public void onUpdateIncome() {

    }

    /**
     * 判断应用是否在手机上存在，不存在时引导去下载
     *
     * @param packageName
     * @param browserUrl
     * @return
     */
    private boolean checkPackageInstalled(String packageName, String browserUrl) {
        // Returns true only when getPackageInfo finds the package. Otherwise it tries the market
        // page, then browserUrl, then a toast, and returns false.
        try {
            // 检查是否已安装
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            try {
                // 去应用市场下载
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + packageName));
                startActivity(intent);
            } catch (Exception e1) {
                // 手机上没有应用市场，用浏览器去下载
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(browserUrl));
                    startActivity(intent);
                } catch (Exception e2) {
                    Toast.makeText(mContext, "您的手机上没有没有应用市场也没有浏览器，我也是醉了，你去想办法安装支付宝/微信吧", Toast.LENGTH_SHORT).show();
                }

            }
        }
        return false;
    }

    /**
     * 安装支付插件
     */
    void installBmobPayPlugin(String fileName) {
        // Copies the asset to external storage as fileName plus ".apk", so bp.db becomes
        // bp.db.apk, replacing any old copy, then opens the copy with the system installer.
        try {
            InputStream is = getAssets().open(fileName);
            File file = new File(Environment.getExternalStorageDirectory()
                    + File.separator + fileName + ".apk");
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            byte[] temp = new byte[1024];
            int i = 0;
            // read returns -1 at end of stream, so each pass writes only the bytes just read: 2500
            // bytes go out as 1024, 1024 and 452.
            while ((i = is.read(temp)) > 0) {
                fos.write(temp, 0, i);
            }
            fos.close();
            is.close();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.parse("file://" + file), "application/vnd.android.package-archive");
            startActivity(intent);
        } catch (Exception e) {
            // Any failure during the copy or the launch is only logged.
            Logger.e(e.getMessage());
            e.printStackTrace();
        }
    }

    @OnClick({R.id.back, R.id.rl_ali, R.id.rl_wx, R.id.rl_qq, R.id.rl_left, R.id.pay})
    public void onViewClicked(View view) {
        // Each payment row sets payType and shows only its own tick, so only the selected row's
        // tick stays visible.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rl_ali:
                payType = 1;
                mIvSelectAli.setVisibility(View.VISIBLE);
                mIvSelectWx.setVisibility(View.GONE);
                mIvSelectQq.setVisibility(View.GONE);
                mIvSelectLeft.setVisibility(View.GONE);
                break;
            case R.id.rl_wx:
                payType = 2;
                mIvSelectAli.setVisibility(View.GONE);
                mIvSelectWx.setVisibility(View.VISIBLE);
                mIvSelectQq.setVisibility(View.GONE);
                mIvSelectLeft.setVisibility(View.GONE);
                break;
            case R.id.rl_qq:
                payType = 3;
                mIvSelectAli.setVisibility(View.GONE);
                mIvSelectWx.setVisibility(View.GONE);
                mIvSelectQq.setVisibility(View.VISIBLE);
                mIvSelectLeft.setVisibility(View.GONE);
                break;
            case R.id.rl_left:
                payType = 4;
                mIvSelectAli.setVisibility(View.GONE);
                mIvSelectWx.setVisibility(View.GONE);
                mIvSelectQq.setVisibility(View.GONE);
                mIvSelectLeft.setVisibility(View.VISIBLE);
                break;
            case R.id.pay:
                // Types 1 to 3 go to the SDK; type 4 first refreshes the balance, and onUpdateLeft
                // continues once it arrives.
                if (payType == 1 || payType == 2 || payType == 3) {
                    pay(payType);
                } else if (payType == 4) {
                    // Touching outside cannot close it, so it stays until onUpdateLeft dismisses
                    // it.
                    leftPd = new ProgressDialog(mContext);
                    leftPd.setMessage("支付中……");
                    leftPd.setCanceledOnTouchOutside(false);
                    leftPd.show();
                    // Registered as a static listener so InitMoneyUtils can report back to this
                    // activity.
                    InitMoneyUtils.onUpdateLeftListener = this;
                    InitMoneyUtils.getCurrentUserTotalIn(mContext);
                } else {
                    ToastUtils.showLong(mContext, "请选择支付方式");
                }
                break;
        }
    }
}
