/*
 * Shows the logged-in user's balance tab: two money totals read from DataUtils, and a list of
 * records of type 0 (the in tab) or type 1 (the out tab) fetched from Bmob for the current user.
 * After the activity is created, and each time the tab becomes visible, it selects the in tab,
 * starts the query and fills the totals. Query results are not shown at once. The callback posts a
 * WeakRunnable on a shared main-thread handler with a 2000 ms delay, and that runnable hides the
 * progress bar and binds either the list or the empty text. The refresh button hands this fragment
 * to InitMoneyUtils as listener and shows a dialog, which onUpdateLeft and onUpdateIncome dismiss
 * after reading the totals again.
 */
package cn.bmob.fans.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bmob.fans.R;
import cn.bmob.fans.adapter.RecordAdapter;
import cn.bmob.fans.base.BaseFragment;
import cn.bmob.fans.interf.OnUpdateLeftListener;
import cn.bmob.fans.models.Fans;
import cn.bmob.fans.models.Record;
import cn.bmob.fans.utils.DataUtils;
import cn.bmob.fans.utils.InitMoneyUtils;
import cn.bmob.fans.utils.IntentUtils;
import cn.bmob.fans.utils.StringUtils;
import cn.bmob.fans.utils.VipUtils;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.datatype.BmobPointer;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.orhanobut.logger.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LeftFragment extends BaseFragment implements OnUpdateLeftListener {
    public static final String TAG = LeftFragment.class.getSimpleName();
    public static final String EXTRA_TEXT = "extra_text";
    /**
     * Milliseconds between a query finishing and its records being bound.
     */
    private static final int MOCK_LOAD_DATA_DELAYED_TIME = 2000;
    @BindView(R.id.tv_in_money)
    TextView tvInMoney;
    @BindView(R.id.tv_left_money)
    TextView tvLeftMoney;
    @BindView(R.id.tv_in_record)
    TextView tvInRecord;
    @BindView(R.id.tv_out_record)
    TextView tvOutRecord;
    @BindView(R.id.lv_left)
    ListView lvLeft;
    @BindView(R.id.lin_in)
    LinearLayout linIn;
    @BindView(R.id.lin_out)
    LinearLayout linOut;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    List<Record> records = new ArrayList<Record>();
    RecordAdapter recordAdapter;
    private ProgressBar progressBar;
    /**
     * Static and tied to the main looper, so it is shared by every instance, and bindData runs on
     * the UI thread whatever thread the query callback used.
     */
    private static Handler sHandler = new Handler(Looper.getMainLooper());
    /**
     * One runnable per fragment, holding the fragment only weakly; the same instance is later
     * given to removeCallbacks, which removes every pending post of it.
     */
    private WeakRunnable mRunnable = new WeakRunnable(this);
    private ProgressDialog moneyPd;

    public LeftFragment() {
    }

    /**
     * Stores the tab title in the arguments under EXTRA_TEXT.
     */
    public static Fragment newInstance(String text) {
        LeftFragment fragment = new LeftFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TEXT, text);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_left, container, false);
        // ButterKnife, through the generated LeftFragment$$ViewBinder, assigns the @BindView
        // fields and wires onClick here. These must be set before loadInData restyles linIn and
        // the record tabs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The progress bar is looked up by hand rather than bound. It is nulled in onDestroyView,
        // which is why showProgressBar checks for null.
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.e("loadData");
        // loadInData only starts the record query and restyles the tabs, while updateData fills
        // the totals at once from stored values, so the totals appear before the list.
        loadInData();
        updateData();
    }

    private void updateData() {
        String remainMoney = DataUtils.getRemainMoney(mContext);
        String grossIncomeMoney = DataUtils.getGrossIncomeMoney(mContext);
        // Amounts keep their first four characters, or the whole integer part when it is longer:
        // "12.345" shows "12.3", "1234.5" shows "1234", "12345.6" shows "12345". Values rejected by
        // isVailiable show "0.00".
        tvLeftMoney.setText(StringUtils.isVailiable(remainMoney) ? (remainMoney.length() > 4 ? remainMoney.substring(0, Math.max(4, remainMoney.indexOf('.'))) : remainMoney) : "0.00");
        tvInMoney.setText(StringUtils.isVailiable(grossIncomeMoney) ? (grossIncomeMoney.length() > 4 ? grossIncomeMoney.substring(0, Math.max(4, grossIncomeMoney.indexOf('.'))) : grossIncomeMoney) : "0.00");
    }

    @Override
    public void onDestroyView() {
        // Pending binds are removed before the view goes away, because WeakRunnable checks only
        // isDetached, which stays false while the fragment is attached without a view.
        sHandler.removeCallbacks(mRunnable);
        progressBar = null;
        super.onDestroyView();
    }

    private void showProgressBar(boolean show) {
        if (progressBar != null) {
            progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private void bindData() {
        // A new RecordAdapter is made on every bind, over the list currently in the records field.
        if (records.size() > 0) {
            // This reads the records field, which holds the list made by the most recent loadData,
            // whichever query's callback posted this bind.
            recordAdapter = new RecordAdapter(getContext(), records);
            lvLeft.setAdapter(recordAdapter);
            lvLeft.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
        } else {
            lvLeft.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
        }
    }

    private void loadData(int flag) {
        // Each load fills a list of its own, so the adapter on screen keeps its list until the
        // next bind and an overlapping earlier load never adds to the one shown. A query error
        // binds the empty list, which shows the empty text.
        final List<Record> loaded = records = new ArrayList<Record>();
        showProgressBar(true);
        BmobQuery<Record> queryTotal = new BmobQuery<>();
        // Callers pass 0 for the in tab and 1 for the out tab.
        queryTotal.addWhereEqualTo("recordType", flag);
        Fans fan = BmobUser.getCurrentUser(Fans.class);
        // The pointer is built from a bare Fans that carries only the current user's objectId, so
        // the query matches records whose recordUser points at that user. Both callers check that
        // a current user exists before reaching here.
        Fans fans = new Fans();
        fans.setObjectId(fan.getObjectId());
        queryTotal.addWhereEqualTo("recordUser", new BmobPointer(fans));
        queryTotal.findObjects(new FindListener<Record>() {
            @Override
            public void done(List<Record> list, BmobException e) {
                if (e == null) {
                    loaded.addAll(list);
                } else {
                    Logger.e(e.getErrorCode() + e.getMessage());
                }
                // Posted on success and on error alike, so the progress bar is hidden in both
                // cases. With e.g. a failed query, the empty list is bound 2000 ms later.
                sHandler.postDelayed(mRunnable, MOCK_LOAD_DATA_DELAYED_TIME);
            }
        });
    }

    @OnClick({R.id.tv_pay, R.id.tv_in_record, R.id.tv_out_record, R.id.toolbar_service, R.id.iv_refresh})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_in_record:
                loadInData();
                break;
            case R.id.tv_out_record:
                loadOutData();
                break;
            case R.id.tv_pay:
                // When nobody is logged in, isLogin opens the login screen and the VIP dialog is
                // not shown.
                if (isLogin()) {
                    VipUtils.showDialog(mContext);
                }
                break;
            case R.id.toolbar_service:
                IntentUtils.startQq(getContext(), "123456789");
                break;
            case R.id.iv_refresh:
                if (isLogin()) {
                    // A new dialog is made on each refresh. It cannot be dismissed by touching
                    // outside, so it stays until a listener callback dismisses it.
                    moneyPd = new ProgressDialog(mContext);
                    moneyPd.setMessage("更新最新账户情况中……");
                    moneyPd.setCanceledOnTouchOutside(false);
                    moneyPd.show();
                    // The static listener must be set before the request starts, so the result
                    // reaches onUpdateLeft or onUpdateIncome on this fragment.
                    InitMoneyUtils.onUpdateLeftListener = this;
                    InitMoneyUtils.getCurrentUserTotalIn(mContext);
                }
                break;
            default:
                break;
        }
    }


    private void loadOutData() {
        // With no logged-in user, nothing changes: the tab styling and the list shown stay as they
        // were.
        if (BmobUser.getCurrentUser(Fans.class) != null) {
            // The out tab takes the focused shapes and primary background, the in tab the plain
            // ones; loadInData applies the mirror image.
            linIn.setBackgroundResource(R.drawable.shape_in_record_not_focus);
            linOut.setBackgroundResource(R.drawable.shape_out_record_focus);
            tvOutRecord.setBackgroundResource(R.color.colorPrimary);
            tvOutRecord.setTextColor(getResources().getColor(R.color.colorWhite));
            tvInRecord.setBackgroundResource(R.color.colorWhite);
            tvInRecord.setTextColor(getResources().getColor(R.color.colorPrimary));
            loadData(1);
        }
    }

    private void loadInData() {
        if (BmobUser.getCurrentUser(Fans.class) != null) {
            linIn.setBackgroundResource(R.drawable.shape_in_record_focus);
            linOut.setBackgroundResource(R.drawable.shape_out_record_not_focus);
            tvInRecord.setBackgroundResource(R.color.colorPrimary);
            tvInRecord.setTextColor(getResources().getColor(R.color.colorWhite));
            tvOutRecord.setBackgroundResource(R.color.colorWhite);
            tvOutRecord.setTextColor(getResources().getColor(R.color.colorPrimary));
            loadData(0);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.e("setUserVisibleHint--" + isVisibleToUser);
        // Reloads income records and totals each time the pager makes this tab visible, once its
        // views are bound (the pager may mark a page visible before creating its view).
        if (isVisibleToUser && linIn != null) {
            loadInData();
            updateData();
        }
    }

    @Override
    public void onUpdateLeft() {
        updateData();
        if(moneyPd!=null){
             moneyPd.dismiss();
        }
    }

    @Override
    public void onUpdateIncome() {
        updateData();
        if(moneyPd!=null){
            moneyPd.dismiss();
        }
    }

    /**
     * Static nested class, so it holds no implicit reference to the fragment and only the weak one
     * below.
     */
    private static class WeakRunnable implements Runnable {

        WeakReference<LeftFragment> mMainFragmentReference;

        public WeakRunnable(LeftFragment mainFragment) {
            this.mMainFragmentReference = new WeakReference<>(mainFragment);
        }

        @Override
        public void run() {
            LeftFragment mainFragment = mMainFragmentReference.get();
            // Skips binding once the fragment has been collected or detached.
            if (mainFragment != null && !mainFragment.isDetached()) {
                mainFragment.showProgressBar(false);
                mainFragment.bindData();
            }
        }
    }

}
