/*
 * Runnable task that inserts one address-book contact, named after the app plus the ordinal
 * progress and given the phone number, then hands progress and objectId to an optional callback.
 */
package cn.bmob.fans.threadpool;

import android.content.Context;

import cn.bmob.fans.R;
import cn.bmob.fans.utils.ContactUtils;

import com.orhanobut.logger.Logger;

public class ThreadPoolTaskProgress extends ThreadPoolTask {

    // 声明成员变量
    private CallBack callBack;

    public ThreadPoolTaskProgress(Context context, int progress, String phoneNumber, String objectId, CallBack callBack) {
        super(context, progress, phoneNumber,objectId);
        this.callBack = callBack;
    }

    @Override
    public void run() {
        try {
            ContactUtils.createContact(context,context.getResources().getString(R.string.app_name)+"第" + progress + "个粉丝", phoneNumber);
            Logger.e(context.getResources().getString(R.string.app_name)+"第" + progress + "个粉丝"+ phoneNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached even when contact creation threw, because that exception is caught and printed
        // above; with a null callback nothing is reported.
        if (callBack != null) {
            callBack.onReady(progress, objectId);
        }
    }

    public interface CallBack {
        void onReady(int progress, String objectId);
    }
}
