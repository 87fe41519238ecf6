/*
 * Runs request tasks on a lazily created, process-wide thread pool that starts a new thread
 * whenever no idle one is free, and ends threads after 60 idle seconds.
 */
package app.network;

import android.support.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 网络请求任务队列
 */
public class RequestExecutor {

    /**
     * A SynchronousQueue holds no tasks, so with no thread cap a task never waits in a queue.
     */
    private ExecutorService executorService = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
            60L, TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>(),
            new ThreadFactory() {
                @Override
                public Thread newThread(@NonNull Runnable r) {
                    Thread result = new Thread(r, "OkHttp Dispatcher");
                    result.setDaemon(false);
                    return result;
                }
            });

    private RequestExecutor() {
    }

    public static RequestExecutor getInstance() {
        return Holder.INSTANCE;
    }

    public void addRequest(Runnable runnable) {
        // submit keeps the outcome in a Future that is discarded here, so a task must handle its
        // own exceptions.
        executorService.submit(runnable);
    }

    private static class Holder {
        static final RequestExecutor INSTANCE = new RequestExecutor();
    }
}
