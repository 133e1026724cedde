package cn.bmob.fans.threadpool;

import java.util.LinkedList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Collects tasks with addAsyncTask and hands all collected ones to a thread pool on start().
 */
public class ThreadPManager {

    private final LinkedList<ThreadPoolTask> tasks = new LinkedList<>();
    private final ThreadPoolExecutor executor;

    public ThreadPManager(int corePoolSize, int maximumPoolSize) {
        executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, 60, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
    }

    public synchronized void addAsyncTask(ThreadPoolTask task) {
        tasks.add(task);
    }

    /**
     * Runs the waiting tasks in the order they were added.
     */
    public synchronized void start() {
        while (!tasks.isEmpty()) {
            executor.execute(tasks.removeFirst());
        }
    }
}
