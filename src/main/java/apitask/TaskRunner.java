package apitask;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import callback.ApiCallback;

public class TaskRunner {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static <T> void execute(final ApiCallback<T> callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onApiStarted();
                EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final T result = callback.request();
                            MAIN.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onApiSuccess(result);
                                    callback.onApiFinished();
                                }
                            });
                        } catch (final Exception e) {
                            MAIN.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onApiFailure(e);
                                    callback.onApiFinished();
                                }
                            });
                        }
                    }
                });
            }
        });
    }
}
