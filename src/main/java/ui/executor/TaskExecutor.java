package ui.executor;

import android.os.AsyncTask;

/**
 * Runs page tasks on the shared AsyncTask thread pool, so several pages load in parallel.
 */
public class TaskExecutor {

    @SafeVarargs
    public static <P> void execute(AsyncTask<P, ?, ?> task, P... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    public static void cancel(AsyncTask<?, ?, ?> task) {
        if (task != null) {
            task.cancel(true);
        }
    }
}
