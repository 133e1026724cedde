package cn.bmob.fans.threadpool;

import android.content.Context;

/**
 * A task for {@link ThreadPManager}: carries the fan's order number (progress), phone number and
 * Fan objectId ("" for numbers from the local database); subclasses do the work in run().
 */
public abstract class ThreadPoolTask implements Runnable {

    protected Context context;
    protected int progress;
    protected String phoneNumber;
    protected String objectId;

    public ThreadPoolTask(Context context, int progress, String phoneNumber, String objectId) {
        this.context = context;
        this.progress = progress;
        this.phoneNumber = phoneNumber;
        this.objectId = objectId;
    }
}
