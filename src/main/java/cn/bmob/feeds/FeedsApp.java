/*
 * Sets up the feed library when the application starts and records whether later requests use
 * cipher or plain mode. onCreate calls Feedsab.init with the channel; on code 200 the app mode
 * stays cipher and a background task sets up the device user, setting the user mode from its
 * result. On any other code both modes become plain. Other code reads the modes through getAppType
 * and getUserType.
 */
package cn.bmob.feeds;

import android.app.Application;

import cn.bmob.feeds.util.AppUtils;
import cn.bmob.feeds.util.FeedsLog;

import feedsab.Feedsab;
import feedsab.Response;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class FeedsApp extends Application {

    public static final int APP_CIPHER = 0;
    public static final int APP_PLAIN = 1;
    public static final int USER_CIPHER = 0;
    public static final int USER_PLAIN = 1;
    /**
     * Written only during onCreate, on the thread that starts the application.
     */
    private static int APP_TYPE = APP_CIPHER;
    /**
     * Volatile because the background task writes it while other threads read it; until that task
     * ends, readers see the cipher default.
     */
    private static volatile int USER_TYPE = USER_CIPHER;

    public static int getAppType() {
        return APP_TYPE;
    }

    public static int getUserType() {
        return USER_TYPE;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initApp();
    }

    private void initApp() {
        // Runs on the startup thread, so application start waits for this call.
        Response response = Feedsab.init(AppUtils.getChannel(getApplicationContext()));
        if (response.getCode() == 200) {
            FeedsLog.i("init app success");
            APP_TYPE = APP_CIPHER;
            initDeviceUser();
        } else {
            FeedsLog.i("init app failed");
            //init failed, use plain mode to request data
            APP_TYPE = APP_PLAIN;
            USER_TYPE = USER_PLAIN;
        }
    }

    private void initDeviceUser() {
        // With an unbounded queue the pool never grows past its one core thread, so the maximum of
        // 3 is never reached.
        ExecutorService singleThreadPool = new ThreadPoolExecutor(1, 3, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
        singleThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                Response responseUser = Feedsab.initUser();
                if (responseUser.getCode() == 200) {
                    FeedsLog.i("init user success");
                    USER_TYPE = USER_CIPHER;
                } else {
                    FeedsLog.i("init user failed");
                    USER_TYPE = USER_PLAIN;
                }
            }
        });
        // The one task still runs; then the pool's thread ends.
        singleThreadPool.shutdown();
    }
}
