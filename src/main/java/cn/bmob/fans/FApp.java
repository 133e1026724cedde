package cn.bmob.fans;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import cn.bmob.fans.models.Dynamic;
import cn.bmob.fans.utils.DynamicUtils;
import cn.bmob.feeds.FeedsApp;
import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

/**
 * The application: runs the feeds init (FeedsApp), starts the backend SDK, loads the Dynamic
 * settings row and keeps the open screens so that exit() can close them all.
 */
public class FApp extends FeedsApp {
    private static final String BMOB_APP_ID = "fans";
    private static FApp instance;
    private final List<Activity> activities = new ArrayList<>();

    public static FApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Bmob.initialize(this, BMOB_APP_ID);
        loadDynamic();
    }

    /**
     * Reads the backend's Dynamic row (prices, days and rewards) into DynamicUtils.
     */
    public void loadDynamic() {
        new BmobQuery<Dynamic>().findObjects(new FindListener<Dynamic>() {
            @Override
            public void done(List<Dynamic> list, BmobException e) {
                if (e == null && list != null && !list.isEmpty()) {
                    DynamicUtils.setDynamic(FApp.this, list.get(0));
                }
            }
        });
    }

    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /**
     * Finishes every screen added so far.
     */
    public void exit() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
