package wba.youxinpai.chake.library.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's shared worker pool and a main-thread handler.
 */
public class ExecutorUtils {

    /** The shared pool (grows as needed, idle threads end after a minute): background work, uploads and the HTTP client's dispatcher run on it. */
    public static final ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(
            0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>(), new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "chake-pool-" + count.getAndIncrement());
            thread.setDaemon(true);
            return thread;
        }
    });

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private ExecutorUtils() {
    }

    /** Runs the task on the shared pool. */
    public static void runInSubThred(Runnable runnable) {
        threadPoolExecutor.execute(runnable);
    }

    /**
     * Runs the task on the shared pool and waits for its result; null when it throws or the wait is
     * interrupted.
     */
    public static <T> T runInSubThredForResult(Callable<T> callable) {
        try {
            return threadPoolExecutor.submit(callable).get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Runs the task on the main thread: at once when already there, else posted. */
    public static void runOnUI(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            sMainHandler.post(runnable);
        }
    }
}
