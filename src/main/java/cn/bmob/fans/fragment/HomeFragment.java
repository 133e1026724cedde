/*
 * Runs the app's home screen: it shows the signed-in user, their invite and income figures, a
 * server-driven banner, and buttons that open other screens or act at once. When the fragment is
 * created, resumed or shown, load and updateData fill the views from the locally cached Bmob user
 * and stored values, and a delayed WeakRunnable then calls bindData to show money totals and the
 * invite count. Clicks go through onClick: daily sign-in updates the user's record on Bmob and in
 * preferences and saves a reward Record. Importing fans queues ThreadPoolTaskProgress jobs whose
 * onReady callbacks pass through handler to advance the shared addCount/addedNum progress and to
 * mark each Fan as added for this user.
 */
package cn.bmob.fans.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bmob.fans.R;
import cn.bmob.fans.activity.CenterAct;
import cn.bmob.fans.activity.ChooseAct;
import cn.bmob.fans.activity.HelpAct;
import cn.bmob.fans.activity.LoginAct;
import cn.bmob.fans.activity.ShareAct;
import cn.bmob.fans.base.BaseFragment;
import cn.bmob.fans.interf.OnStopListener;
import cn.bmob.fans.models.ContactsPermissionEvent;
import cn.bmob.fans.models.Fan;
import cn.bmob.fans.models.Fans;
import cn.bmob.fans.models.Record;
import cn.bmob.fans.threadpool.ThreadPManager;
import cn.bmob.fans.threadpool.ThreadPoolTaskProgress;
import cn.bmob.fans.ui.dialog.SignDialog;
import cn.bmob.fans.ui.dialog.StopDialog;
import cn.bmob.fans.utils.ContactUtils;
import cn.bmob.fans.utils.DataUtils;
import cn.bmob.fans.utils.DbHelper;
import cn.bmob.fans.utils.DynamicUtils;
import cn.bmob.fans.utils.GlideImageBannerLoader;
import cn.bmob.fans.utils.IntentUtils;
import cn.bmob.fans.utils.PasswordUtils;
import cn.bmob.fans.utils.SPUtils;
import cn.bmob.fans.utils.TimeUtils;
import cn.bmob.fans.utils.ToastUtils;
import cn.bmob.fans.utils.VipUtils;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.datatype.BmobDate;
import cn.bmob.v3.datatype.BmobPointer;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.orhanobut.logger.Logger;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Home 页面主界面
 */
public class HomeFragment extends BaseFragment implements OnStopListener, ThreadPoolTaskProgress.CallBack {
    public static final String EXTRA_TEXT = "extra_text";
    public static final String TAG = HomeFragment.class.getSimpleName();
    /**
     * Request code passed when asking for the contacts permission from the add-fans button.
     */
    private static final int REQUESTPERMISSION = 101;
    // 模拟加载数据的延迟毫秒数
    private static final int MOCK_LOAD_DATA_DELAYED_TIME = 2000;
    /**
     * Static and tied to the main looper, so the delayed data load always runs on the UI thread
     * and can be cancelled from any instance via removeCallbacks.
     */
    private static Handler sHandler = new Handler(Looper.getMainLooper());
    /**
     * Shared by every instance and built only once in onCreate; all fan-import tasks are queued on
     * it.
     */
    public static ThreadPManager poolManager;
    @BindView(R.id.scr_content)
    ScrollView scrContent;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.lin_login_ed)
    LinearLayout linLoginEd;
    @BindView(R.id.tv_sec_invite_money)
    TextView tvSecInviteMoney;
    @BindView(R.id.tv_per_invite_num)
    TextView tvPerInviteNum;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.lin_center_line)
    LinearLayout linCenterLine;
    @BindView(R.id.lin_left)
    LinearLayout linLeft;
    @BindView(R.id.tv_vip)
    TextView tvVip;
    @BindView(R.id.lin_vip)
    LinearLayout linVip;
    @BindView(R.id.tv_total_in)
    TextView tvTotalIn;
    @BindView(R.id.tv_total_invite)
    TextView tvTotalInvite;
    @BindView(R.id.lin_sign_line)
    LinearLayout linSignLine;
    @BindView(R.id.lin_user)
    LinearLayout linUser;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.tv_per_invite_money)
    TextView tvPerInviteMoney;
    private ProgressBar progressBar;
    /**
     * Refreshed from the local Bmob cache in updateData; null means no user is logged in, which
     * bindData and the tv_number button rely on.
     */
    private Fans bmobUser;
    private ProgressDialog deletePd;
    /**
     * Shared by all import paths; it is replaced whenever a new import or database refresh starts
     * and dismissed when that work ends or fails.
     */
    private ProgressDialog addPd;
    /**
     * Holds this fragment only weakly, so the delayed task does not leak it.
     */
    private WeakRunnable mRunnable = new WeakRunnable(this);
    /**
     * Number of import tasks queued in the current batch; updateAddFanUi compares the finished
     * count against it.
     */
    private int addCount = 0;
    private int addedNum = 0;


    /**
     * The text is stored in the arguments bundle under EXTRA_TEXT so it survives the fragment
     * being recreated by the system.
     */
    public static BaseFragment newInstance(String text) {
        HomeFragment fragment = new HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TEXT, text);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded so a recreated fragment reuses the pool that earlier instances already filled
        // with tasks.
        if (poolManager == null)
            poolManager = new ThreadPManager(0, 15);
        // EventBus refuses to register the same subscriber twice, so the check keeps a second
        // onCreate from throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.e("setUserVisibleHint--" + isVisibleToUser);
        // Refreshes only when the page turns visible, so switching tabs back to home redraws the
        // user state.
        if (isVisibleToUser) {
            updateData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    /**
     * Starts the delayed money and invite load, then redraws the parts that need only local data.
     */
    private void load() {
        loadData();
        updateData();
    }

    private void updateData() {
        // The pager may make the page visible once it is created but before its views are bound.
        if (mContext == null || linLeft == null) return;
        // The banner list is queried again on every refresh, so server-side changes appear without
        // restarting the app.
        banners();
        //获取本地缓存用户信息
        bmobUser = BmobUser.getCurrentUser(Fans.class);
        if (bmobUser != null) {
            tvNumber.setText(bmobUser.getUsername());
            tvStatus.setVisibility(View.VISIBLE);
            updateStop();
        } else {
            //缓存用户对象为空时
            linLeft.setVisibility(View.GONE);
            tvNumber.setText("注册/登录");
            tvStatus.setVisibility(View.GONE);
        }
        //获取相应动态数据
        int perInviteNum = DynamicUtils.getPerInviteNum(mContext);
        String perInviteMoney = DynamicUtils.getPerInviteMoney(mContext);
        String secInviteMoney = DynamicUtils.getSecInviteMoney(mContext);

        //显示动态数据
        tvPerInviteNum.setText("" + perInviteNum);
        tvPerInviteMoney.setText(perInviteMoney);
        tvSecInviteMoney.setText(secInviteMoney);
    }

    /**
     * Fetches all Banner objects from Bmob, orders them with their own comparison, and gives their
     * picture URLs to the slider; on error the slider is left as it was.
     */
    private void banners() {
        BmobQuery<cn.bmob.fans.models.Banner> query = new BmobQuery<>();
        query.findObjects(new FindListener<cn.bmob.fans.models.Banner>() {
            @Override
            public void done(final List<cn.bmob.fans.models.Banner> list, BmobException e) {
                if (e == null) {
                    Collections.sort(list);
                    List<String> urls = new ArrayList<>();
                    for (final cn.bmob.fans.models.Banner banner : list) {
                        urls.add(banner.getPic().getFileUrl());
                    }
                    mBanner.setImageLoader(new GlideImageBannerLoader());
                    mBanner.setImages(urls);
                    // Tapping a slide opens that banner's link in a browser chosen by the user;
                    // the slide position is shifted down by one to index the sorted list.
                    mBanner.setOnBannerClickListener(new OnBannerClickListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(list.get(position - 1).getUrl());
                            intent.setData(content_url);
                            startActivity(Intent.createChooser(intent, "请选择浏览器"));
                        }
                    });
                    mBanner.start();
                }
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // Views are bound before load runs, so the null check in updateData passes on this first
        // call.
        ButterKnife.bind(this, view);
        load();
        return view;
    }

    /**
     * Reads the stored pause flag and shows whether passive fan adding is paused or running.
     */
    private void updateStop() {
        boolean stop = DataUtils.getStop(mContext);
        if (stop) {
            tvStatus.setText("已暂停被动加粉");
        } else {
            tvStatus.setText("被动加粉中……");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Cancels a pending bindData run, because the views it fills are being destroyed.
        sHandler.removeCallbacks(mRunnable);
        progressBar = null;
        super.onDestroyView();

    }

    /**
     * Despite the parameter name, true shows the bar and false hides it.
     */
    private void showProgressBar(boolean pullToRefresh) {
        progressBar.setVisibility(pullToRefresh ? View.VISIBLE : View.GONE);
    }



    /**
     * Does nothing when logged out; otherwise shows the locally stored balance and gross income,
     * then asks Bmob how many users have invitePerson pointing at the current user.
     */
    private void bindData() {
        if (bmobUser == null) return;
        tvLeft.setText(DataUtils.getRemainMoney(mContext));
        tvTotalIn.setText(DataUtils.getGrossIncomeMoney(mContext));
        //查询邀请人为当前用户的用户数
        BmobQuery<Fans> query = new BmobQuery<>();
        query.addWhereEqualTo("invitePerson", new BmobPointer(bmobUser));
        query.findObjects(new FindListener<Fans>() {
            @Override
            public void done(List<Fans> list, BmobException e) {
                if (e == null) {
                    // Converted to a string for the same reason as the invite count in updateData.
                    tvTotalInvite.setText("" + list.size());
                } else {
                    Logger.e(e.getErrorCode() + e.getMessage());
                }
            }
        });
    }

    private void loadData() {
        showProgressBar(false);
        // Simulates a delayed task to get data; onCreateView and onResume both load, so one
        // pending run is kept and bindData queries once
        sHandler.removeCallbacks(mRunnable);
        sHandler.postDelayed(mRunnable, MOCK_LOAD_DATA_DELAYED_TIME);
    }

    @OnClick({R.id.tv_invite, R.id.toolbar_service, R.id.tv_number, R.id.tv_sign, R.id.tv_center, R.id.tv_status,
            R.id.home_delete, R.id.home_add, R.id.home_help, R.id.tv_choose, R.id.lin_vip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sign:
                // 每日签到
                if (isLogin()) {
                    int remainFansNum = (int) SPUtils.get("_User", mContext, "remainFansNum", 0);
                    String signDate = (String) SPUtils.get("_User", mContext, "signDate", "");
                    int signTime = (int) SPUtils.get("_User", mContext, "signNum", 0);
                    String perSignMoney = DynamicUtils.getPerSignMoney(mContext);
                    int fiveSignNum = DynamicUtils.getFiveSignNum(mContext);
                    Date now = new Date(System.currentTimeMillis());
                    Date sign = TimeUtils.string2Date(signDate, TimeUtils.DEFAULT_SDF);
                    Logger.e(signTime + "");
                    // A second tap on the same day only shows the dialog with todayFirst false and
                    // returns, so no reward is given twice in a day.
                    if (TimeUtils.isSameDate(now, sign)) {
                        SignDialog.Builder builder = new SignDialog.Builder(mContext);
                        builder.setFiveSignNum(fiveSignNum);
                        builder.setPerSignMoney(perSignMoney);
                        builder.setSignNum(signTime);
                        builder.setTodayFirst(false);
                        builder.create().show();
                        Logger.e(signTime + "");
                        return;
                    } else {
                        // First tap of the day: the count goes up and the date is saved locally
                        // before the dialog, so a quick second tap already sees today's date.
                        signTime++;
                        SPUtils.put("_User", mContext, "signDate", TimeUtils.date2String(now, TimeUtils.DEFAULT_SDF));
                        SPUtils.put("_User", mContext, "signNum", signTime);
                        SignDialog.Builder builder = new SignDialog.Builder(mContext);
                        builder.setFiveSignNum(fiveSignNum);
                        builder.setPerSignMoney(perSignMoney);
                        builder.setSignNum(signTime);
                        builder.setTodayFirst(true);
                        builder.create().show();
                        Logger.e(signTime + "");
                    }


                    // 每签到满五次奖励粉丝数
                    String remainFansMoney = DataUtils.getRemainMoney(mContext);
                    // Rewards are added to both the spendable balance and the lifetime income; for
                    // example a balance of "10.5" and a per-sign reward of "0.2" give 10.7. These
                    // strings must parse as numbers or parseDouble throws.
                    double totalMoney = Double.parseDouble(remainFansMoney) + Double.parseDouble(perSignMoney);
                    String grossIncomeMoney = DataUtils.getGrossIncomeMoney(mContext);
                    final double totalGrossIncomeMoney = Double.parseDouble(grossIncomeMoney) + Double.parseDouble(perSignMoney);
                    final Fans fans = new Fans();
                    fans.setSignDate(new BmobDate(now));
                    fans.setSignNum(signTime);
                    fans.setGrossIncomeMoney(totalGrossIncomeMoney);
                    fans.setRemainFansMoney(totalMoney);


                    // Every fifth sign-in adds the fan bonus: with fiveSignNum 10 and signTime 5
                    // or 10 the remaining fan count rises by 10, while at 7 it stays and
                    // setRemainFansNum is not called.
                    if ((signTime % 5) == 0 && signTime != 0) {
                        Logger.e(remainFansNum + "");
                        remainFansNum += fiveSignNum;
                        fans.setRemainFansNum(remainFansNum);
                        Logger.e(remainFansNum + "");
                    }
                    // Updates the current user's record on Bmob and, only on success, copies the
                    // new values into preferences so local and server stay in step; a failure goes
                    // to PasswordUtils.getOut with the error code.
                    fans.update(DataUtils.getObjectId(mContext), new UpdateListener() {
                        @Override
                        public void done(BmobException e) {
                            if (e == null) {
                                Logger.e("");
                                SPUtils.put("_User", mContext, "remainFansNum", fans.getRemainFansNum());
                                SPUtils.put("_User", mContext, "remainFansMoney", fans.getRemainFansMoney());
                                SPUtils.put("_User", mContext, "grossIncomeMoney", fans.getGrossIncomeMoney());
                                BmobDate signDate = fans.getSignDate();
                                if (signDate != null) {
                                    SPUtils.put("_User", mContext, "signDate", signDate.getDate());
                                }
                                SPUtils.put("_User", mContext, "signNum", fans.getSignNum());
                            } else {
                                PasswordUtils.getOut(mContext, e.getErrorCode());
                            }
                        }
                    });
                    // The reward record is saved in parallel with the user update, so it does not
                    // wait for the update to succeed.
                    Record record = new Record();
                    record.setRecordDate(new BmobDate(now));
                    record.setRecordName("签到奖励");
                    record.setRecordType(0);
                    record.setRecordUser(new BmobPointer("_User", DataUtils.getObjectId(mContext)));
                    record.setRecordMoney(Double.parseDouble(perSignMoney));
                    record.save(new SaveListener<String>() {
                        @Override
                        public void done(String s, BmobException e) {
                            if (e != null)
                                PasswordUtils.getOut(mContext, e.getErrorCode());

                        }
                    });
                }

                break;
            case R.id.tv_invite:
                // 分享页面
                // 分享前提判断用户是否登录


                if (isLogin()) {
                    startActivity(new Intent(mContext, ShareAct.class));
                }
                break;
            case R.id.toolbar_service:
                // 联系客服
                IntentUtils.startQq(mContext, "100000001");
                break;
            case R.id.tv_center:
                // 个人中心
                if (isLogin()) {
                    startActivity(new Intent(mContext, CenterAct.class));
                }

                break;
            case R.id.tv_number:
                // 登录注册
                if (bmobUser == null) {
                    startActivity(new Intent(mContext, LoginAct.class));
                }
                break;
            case R.id.tv_status:
                // 停止/开启 状态
                StopDialog.Builder sb = new StopDialog.Builder(mContext);
                sb.setStop(DataUtils.getStop(mContext));
                // The dialog reports back through onAddedStop, which redraws the status text.
                sb.setOnStopListener(this);
                sb.create().show();
                break;
            case R.id.home_delete:
                // 清空添加的粉丝
                if (isLogin())
                    deleteRecords();
                break;
            case R.id.home_add:
                if (isLogin()) {
                    int checkPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS);
                    // Without contacts access the request is made and the method returns;
                    // contactsPermission below starts the same import when a
                    // ContactsPermissionEvent is posted.
                    if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{Manifest.permission.READ_CONTACTS}, REQUESTPERMISSION);
                        return;
                    } else
                        addNotChooseFans();
                }
                break;
            case R.id.home_help:
                // 新手必读
                startActivity(new Intent(mContext, HelpAct.class));
                break;
            case R.id.tv_choose:
                if (isLogin()) {
                    // 选择添加粉丝
                    startActivityForResult(new Intent(mContext, ChooseAct.class), 1);
                }
                break;
            case R.id.lin_vip:
                if (isLogin()) {
                    // 显示VIP对话框
                    VipUtils.showDialog(mContext);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Shows the import dialog and queues the fans the user picked on the choose screen.
     */
    private void addChooseFans(List fanList) {
        addPd = new ProgressDialog(mContext);
        addPd.setMessage("正在导入中…………");
        addPd.setCanceledOnTouchOutside(false);
        addPd.show();
        addFans(fanList);
    }

    /**
     * Asks Bmob for up to 50 of the newest Fan objects whose addedPhoneNumbers array does not hold
     * the current user's id, that is, fans this user has not added yet. With results it imports
     * them; with none it falls back to the local SQLite table, reading from it if it already holds
     * numbers and filling it from the server otherwise.
     */
    private void addNotChooseFans() {
        addPd = new ProgressDialog(mContext);
        addPd.setMessage("正在查询可添加的粉丝……");
        addPd.setCanceledOnTouchOutside(false);
        addPd.show();
        BmobQuery<Fan> query = new BmobQuery<>();
        //查询当前用户尚未添加的粉丝
        String[] ois = {BmobUser.getCurrentUser(Fans.class).getObjectId()};
        query.addWhereNotContainedIn("addedPhoneNumbers", Arrays.asList(ois));
        //按时间降序查询
        query.order("-createdAt");
        query.setLimit(50);
        //执行查询方法
        query.findObjects(new FindListener<Fan>() {
            @Override
            public void done(List<Fan> list, BmobException e) {
                if (e == null) {
                    // The query dialog is dismissed here on every branch; the import that follows
                    // reuses the same dialog object.
                    addPd.dismiss();
                    Logger.e("查询该用户未添加的号码成功");
                    for (Fan fan : list) {
                        Logger.e(fan.getObjectId() + "--" + fan.getCreatedAt());
                    }
                    if (list.size() > 0) {
                        addFans(list);
                    } else {
                        DbHelper dbHelper = new DbHelper(getContext(), "Fans", null, 1);
                        SQLiteDatabase db = dbHelper.getReadableDatabase();
                        if (dbHelper.isExistPhoneNumbers(db)) {
                            getPhoneNumbersFromSQLite();
                        } else {
                            insertPhoneNumbersToSQLite();
                        }
                        dbHelper.close();
                    }
                } else {
                    addPd.dismiss();
                    final MaterialDialog materialDialog = new MaterialDialog(mContext);
                    materialDialog.setMessage("查询粉丝出错，请稍后再试");
                    materialDialog.setPositiveButton("好的", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            materialDialog.dismiss();
                        }
                    });
                    materialDialog.show();
                }
            }
        });

    }

    /**
     * Reads the batch whose sequence number is stored in preferences; when that batch is empty the
     * stored number is increased and the next batch is tried, so stored 0 with no rows moves to 1
     * and queries "1".
     */
    private void getPhoneNumbersFromSQLite() {
        int sequence = (int) SPUtils.get("sequence", mContext, "sequence", 0);
        DbHelper dbHelper = new DbHelper(getContext(), "Fans", null, 1);
        List<String> fan = dbHelper.getFans((sequence + ""));
        dbHelper.close();
        if (fan.size() > 0) {
            Logger.e("添加粉丝" + fan.size());
            addFansNumber(fan);
        } else {
            sequence += 1;
            SPUtils.put("sequence", mContext, "sequence", sequence);
            getPhoneNumbersFromSQLite();
        }

    }

    /**
     * Imports plain numbers from the local table, so the tasks get a blank object id; the dialog
     * is shown again because the query step dismissed it.
     */
    private void addFansNumber(List<String> list) {
        addPd.setMessage("正在导入中……");
        addPd.show();
        addCount = list.size();
        addedNum = 0;
        // Existing contacts that match the app name are counted so new ones continue the
        // numbering: with 3 already present and 2 new numbers, the tasks get 4 and 5.
        int addedCount = ContactUtils.getNumQueryByName(mContext, mContext.getResources().getString(R.string.app_name));
        for (int i = 0; i < addCount; i++) {
            ThreadPoolTaskProgress task = new ThreadPoolTaskProgress(mContext, addedCount + i + 1, list.get(i), "", this);
            poolManager.addAsyncTask(task);
        }
        poolManager.start();
    }

    /**
     * Downloads up to 10000 of the newest Fan objects that are marked addable and not stopped, and
     * inserts each into the local Fans table; this only fills the table and starts no import.
     */
    private void insertPhoneNumbersToSQLite() {
        addPd = new ProgressDialog(mContext);
        addPd.setMessage("正在更新微粉数据库……");
        addPd.setCanceledOnTouchOutside(false);
        addPd.show();
        BmobQuery<Fan> query = new BmobQuery<>();
        query.addWhereEqualTo("canBeAddFan", true);
        //按时间降序查询
        query.order("-createdAt");
        query.addWhereNotEqualTo("isStop", true);
        query.setLimit(10000);
        //执行查询方法
        query.findObjects(new FindListener<Fan>() {
            @Override
            public void done(List<Fan> list, BmobException e) {
                if (e == null) {
                    Logger.e("查询该用户未添加的号码成功");
                    int i = 0;
                    DbHelper dbHelper = new DbHelper(getContext(), "Fans", null, 1);
                    for (Fan fan : list) {
                        i++;
                        Logger.e(i + "");
                        dbHelper.insertFan(fan);
                    }
                    dbHelper.close();
                    addPd.dismiss();
                } else {
                    addPd.dismiss();
                    final MaterialDialog materialDialog = new MaterialDialog(mContext);
                    materialDialog.setMessage("查询粉丝出错，请稍后再试");
                    materialDialog.setPositiveButton("好的", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            materialDialog.dismiss();
                        }
                    });
                    materialDialog.show();
                }
            }
        });

    }

    /**
     * Resets the batch counters, then queues one task per Fan with its phone number and object id,
     * numbered after the existing contacts as in addFansNumber.
     */
    private void addFans(List<Fan> list) {
        addPd.setMessage("正在导入中……");
        addCount = list.size();
        addedNum = 0;
        int addedCount = ContactUtils.getNumQueryByName(mContext, mContext.getResources().getString(R.string.app_name));
        for (int i = 0; i < addCount; i++) {
            ThreadPoolTaskProgress task = new ThreadPoolTaskProgress(mContext, addedCount + i + 1, list.get(i).getMobilePhoneNumber(), list.get(i).getObjectId(), this);
            poolManager.addAsyncTask(task);
        }
        poolManager.start();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result carrying data is read as the chosen fan list; the request code is not
        // checked.
        if (data != null) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    List<Fan> fanList = (List<Fan>) data.getSerializableExtra("fanList");
                    Logger.e("" + fanList.size());
                    addChooseFans(fanList);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Called by StopDialog after the pause setting changes, so the status text matches the new
     * value.
     */
    @Override
    public void onAddedStop() {
        updateStop();
    }

    /**
     * 清理所有的添加fan数据
     */
    private void deleteRecords() {
        new AsyncTask<Object, Void, Object>() {
            @Override
            protected Object doInBackground(Object[] params) {
                try {
                    ContactUtils.deleteContactLikeName(mContext, mContext.getResources().getString(R.string.app_name));
                } catch (Exception e) {
                    e.printStackTrace();
                    return e;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                deletePd.dismiss();
                ToastUtils.showLong(mContext, o == null ? "清除记录完毕" : "清除记录失败");
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // onPreExecute runs on the UI thread before the background work, so the dialog
                // exists before onPostExecute dismisses it.
                deletePd = new ProgressDialog(mContext);
                deletePd.setMessage("正在清除本地数据记录……");
                deletePd.setCanceledOnTouchOutside(false);
                deletePd.setInverseBackgroundForced(false);
                deletePd.show();
            }
        }.execute();
    }

    private void updateAddFanUi(int progress) {
        // Counts the finished tasks, in whatever order they end and however the contacts are
        // numbered, so the dialog closes after the last one.
        addedNum++;
        addPd.setMessage("正在添加第" + addedNum + "个粉丝");
        // The check is >= so the dialog still closes if callbacks outnumber queued tasks; with
        // addCount 3, the third call dismisses it.
        if (addedNum >= addCount) {
            addPd.dismiss();
            ToastUtils.showLong(mContext, "添加粉丝结束");
        }
    }

    /**
     * Appends the current user's id to the Fan's addedPhoneNumbers array, which addNotChooseFans
     * filters on, so this fan is not offered to the same user again.
     */
    private void updateFanAddedPhoneNumbers(final String objectId) {
        final Fan fan = new Fan();
        fan.add("addedPhoneNumbers", BmobUser.getCurrentUser(Fans.class).getObjectId());
        fan.update(objectId, new UpdateListener() {
            @Override
            public void done(BmobException e) {
                if (e != null) {
                    PasswordUtils.getOut(mContext, e.getErrorCode());
                }
            }
        });
    }

    /**
     * 可以更新UI
     *
     * @param progress 当前任务的顺序值
     */
    @Override
    public void onReady(int progress, String objectId) {
        Message message = new Message();
        message.arg1 = progress;
        message.obj = objectId;
        handler.sendMessage(message);
    }

    /**
     * Created without a looper argument, so it is tied to the thread that constructs the fragment;
     * each message advances the import progress and marks one Fan as added.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int progress = msg.arg1;
            String objectId = (String) msg.obj;
            updateAddFanUi(progress);
            updateFanAddedPhoneNumbers(objectId);
        }
    };

    /**
     * Subscribed through EventBus while the fragment is registered, from onCreate until onDestroy;
     * each event starts the unfiltered fan import.
     */
    @Subscribe
    public void contactsPermission(ContactsPermissionEvent contactsPermissionEvent) {
        addNotChooseFans();
    }

    /**
     * Static so it holds no implicit reference to the fragment; only the weak reference below
     * points to it.
     */
    private static class WeakRunnable implements Runnable {

        WeakReference<HomeFragment> mMainFragmentReference;

        public WeakRunnable(HomeFragment mainFragment) {
            mMainFragmentReference = new WeakReference<>(mainFragment);
        }

        @Override
        public void run() {
            HomeFragment mainFragment = mMainFragmentReference.get();
            //Suppose that, BindData() need the mainFragment is alive.
            if (mainFragment != null && !mainFragment.isDetached()) {
                mainFragment.showProgressBar(false);
                mainFragment.bindData();
            }
        }
    }


}
