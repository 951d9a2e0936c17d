/*
 * Runs background work on one process-wide, fixed-size thread pool and posts work to the main
 * thread through a Handler bound to the main Looper. getPool creates both together, and the static
 * initializer calls it when the class loads, so execute, runOnMainThread and postDelayed can be
 * used right away. The ThreadPoolExecutor inside ThreadPool is created only on the first execute.
 */
package tv.elvodex.common.gift.face;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadUtils {

    /**
     * Initializing here also creates mainHandler, since getPool sets both.
     */
    private static ThreadPool pool = getPool();
    private static Handler mainHandler;

    private ThreadUtils() {

    }


    public static void execute(Runnable r) {
        pool.execute(r);
    }

    /**
     * Removes the task only while it is still waiting in the queue; a running or finished task is
     * unaffected.
     */
    public static void removeTask(Runnable r) {
        pool.remove(r);
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    private static int currentThreadId() {
        return android.os.Process.myTid();
    }

    /**
     * Runs inline on the main thread, so the task finishes before this returns; from another
     * thread it runs later, in posting order.
     */
    public static void runOnMainThread(Runnable r) {
        if (isMainThread()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }


    /**
     * Always posts, even from the main thread; delay is in milliseconds.
     */
    public static void postDelayed(Runnable r, long delay) {
        mainHandler.postDelayed(r, delay);
    }

    public static ThreadPool getPool() {
        if (pool == null) {
            synchronized (ThreadUtils.class) {
                if (pool == null) {
                    // Twice the processor count plus one, so 9 threads on 4 cores; core and
                    // maximum size are equal, with a keep-alive of 0 seconds.
                    int poolSize = (Runtime.getRuntime()
                            .availableProcessors() * 2) + 1;
                   System.out.println("" + Runtime.getRuntime()
                            .availableProcessors());
                    pool = new ThreadPool(poolSize, poolSize, 0);
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return pool;
    }


    public static class ThreadPool {
        private int corePoolSize;
        private int maxPoolSize;
        private long keepAliveTime;

        private ThreadPoolExecutor executor;

        private ThreadPool(int corePoolSize, int maxPoolSize,
                           long keepAliveTime) {
            this.corePoolSize = corePoolSize;
            this.maxPoolSize = maxPoolSize;
            this.keepAliveTime = keepAliveTime;
        }

        public void execute(Runnable runnable) {
            if (executor == null) {
                // The queue is unbounded, so once every core thread is busy, further tasks wait in
                // it rather than starting extra threads.
                executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize,
                        keepAliveTime, TimeUnit.SECONDS,
                        new LinkedBlockingDeque(),
                        Executors.defaultThreadFactory(), new ThreadPoolExecutor.AbortPolicy());


            }
            executor.execute(runnable);


        }

        public void remove(Runnable r) {
            // There is nothing to remove before the first execute creates the executor.
            if (executor != null) {
                executor.getQueue().remove(r);
            }
        }
    }
}
