/*
 * Shows the signed-in user's orders. onActivityCreated calls loadData, which queries Bmob for
 * Order records whose payUser is the current user, writes a flattened JSON copy to a file under
 * the app's data directory and fills the shared orders list. It then posts a WeakRunnable to a
 * static main-thread Handler after 2000 ms; the runnable hides the progress bar and shows either
 * the list or the empty text. onDestroyView removes that post and nulls progressBar, which the
 * runnable checks before touching views. A tap on toolbar_service calls IntentUtils.startQq with a
 * fixed number.
 */
package cn.bmob.fans.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bmob.fans.R;
import cn.bmob.fans.adapter.OrderAdapter;
import cn.bmob.fans.models.DateLocal;
import cn.bmob.fans.models.Fans;
import cn.bmob.fans.models.Order;
import cn.bmob.fans.models.OrderLocal;
import cn.bmob.fans.models.UserLocal;
import cn.bmob.fans.utils.FileUtils;
import cn.bmob.fans.utils.IntentUtils;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The fragment to show the current user's orders in a ListView.
 */
public class OrderFragment extends Fragment {


    public static final String TAG = OrderFragment.class.getSimpleName();

    public static final String EXTRA_TEXT = "extra_text";

    /**
     * Delay in milliseconds between the query callback and the UI update, applied on success and
     * on failure alike.
     */
    private static final int MOCK_LOAD_DATA_DELAYED_TIME = 2000;
    /**
     * Static and tied to the main looper, so posted work runs on the UI thread and the queue can
     * outlive this fragment.
     */
    private static Handler sHandler = new Handler(Looper.getMainLooper());

    private ProgressBar progressBar;
    private OrderAdapter listAdapter;
    @BindView(R.id.lv_order)
    ListView lvOrder;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    /**
     * A single runnable per fragment, so removeCallbacks in onDestroyView removes exactly what
     * loadData posted.
     */
    private WeakRunnable mRunnable = new WeakRunnable(this);

    public static Fragment newInstance(String extra) {
        OrderFragment fragment = new OrderFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_TEXT, extra);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shared by the query callback, which fills it, and bindData, which reads it; loadData empties
     * it first.
     */
    List<Order> orders = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_order, container, false);
        // Fills lvOrder and tvEmpty and wires onClick through the generated
        // OrderFragment$$ViewBinder.
        ButterKnife.bind(this, contentView);
        return contentView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Found by hand rather than bound; its non-null value is what WeakRunnable treats as a
        // live view.
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.e("loadData");
        // Runs after onViewCreated, so progressBar is already set when loadData shows it.
        loadData();
    }

    @Override
    public void onDestroyView() {
        // Drops a pending delayed bind; a run that still comes later skips binding once
        // progressBar is cleared.
        sHandler.removeCallbacks(mRunnable);
        progressBar = null;
        super.onDestroyView();
    }

    private void showProgressBar(boolean visible) {
        // Needs progressBar non-null; WeakRunnable checks this before calling, and loadData runs
        // only after the view exists.
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void bindData() {
        // With 3 orders an adapter is built and the list shown; with 0 orders, including after a
        // failed query, only tvEmpty is shown.
        if (orders.size() > 0) {
            // A fresh adapter is made on every bind over the same orders list.
            listAdapter = new OrderAdapter(getContext(), orders);
            lvOrder.setAdapter(listAdapter);
            lvOrder.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
        } else {
            lvOrder.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears first so a repeated load does not append duplicates.
     */
    private void loadData() {
        orders.clear();
        showProgressBar(true);
        BmobQuery<Order> query = new BmobQuery<>();
        // The current user is the value compared against payUser, so only orders pointing at this
        // user match.
        Fans user = BmobUser.getCurrentUser(Fans.class);
        query.addWhereEqualTo("payUser", user);
        query.findObjects(new FindListener<Order>() {
            @Override
            public void done(List<Order> list, BmobException e) {
                if (e == null) {
                    // Any exception while copying, such as a null payDate or payUser on an order,
                    // is printed and ends the JSON step, but the orders still load below.
                    try {
                        List<OrderLocal> orderLocals = new ArrayList<OrderLocal>();
                        for (Order order : list) {
                            OrderLocal orderLocal = new OrderLocal();
                            orderLocal.setPayName(order.getPayName());
                            orderLocal.setPayId(order.getPayId());
                            orderLocal.setPayMoney(order.getPayMoney());
                            orderLocal.setPayType(order.getPayType());

                            DateLocal dateLocal = new DateLocal();
                            dateLocal.setDate(order.getPayDate().getDate());
                            UserLocal userLocal = new UserLocal();
                            userLocal.setClassName(order.getPayUser().getClassName());
                            userLocal.setObjectId(order.getPayUser().getObjectId());

                            orderLocal.setPayDate(dateLocal);
                            orderLocal.setPayUser(userLocal);
                            orderLocals.add(orderLocal);
                        }
                        String json = JSON.toJSONString(orderLocals);
                        // The target path is /data/data/<package>/json/orders.json, built from the
                        // context's package name.
                        FileUtils.WriteFile(json, "/data/data/" + getContext().getPackageName() + "/" + "json" + "/orders" + ".json");
                        Logger.e(json);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    // Sits outside the try, so the list is shown even when building or writing the
                    // JSON fails.
                    orders.addAll(list);
                } else {
                    // The error code and message are joined with no separator.
                    Logger.e(e.getErrorCode() + e.getMessage());
                }
                // The UI updates after a fixed 2000 ms delay, not as soon as the data arrives; a
                // failed query shows the empty text.
                sHandler.postDelayed(mRunnable, MOCK_LOAD_DATA_DELAYED_TIME);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only logs the visibility change; loading does not depend on it.
        super.setUserVisibleHint(isVisibleToUser);
        Logger.e("setUserVisibleHint--" + isVisibleToUser);
    }

    @SuppressWarnings("WeakerAccess")
    private static class WeakRunnable implements Runnable {
        /**
         * Weak, so the Handler queue holding this runnable does not keep the fragment alive.
         */
        WeakReference<OrderFragment> mMainFragmentReference;

        public WeakRunnable(OrderFragment mainFragment) {
            mMainFragmentReference = new WeakReference<>(mainFragment);
        }

        @Override
        public void run() {
            final OrderFragment mainFragment = mMainFragmentReference.get();
            // Skips binding when the fragment has been collected or detached, or its view is gone
            // (a query that ends after onDestroyView posts after the removal there).
            if (mainFragment != null && !mainFragment.isDetached() && mainFragment.progressBar != null) {
                mainFragment.showProgressBar(false);
                mainFragment.bindData();
            }
        }
    }

    @OnClick(R.id.toolbar_service)
    public void onClick(View view) {
        // Only toolbar_service does anything; other ids fall to an empty default.
        switch (view.getId()) {
            case R.id.toolbar_service:
                IntentUtils.startQq(getContext(), "123456789");
                break;

            default:
        }
    }
}
