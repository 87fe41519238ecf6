/*
 * Inflates layouts on one shared background thread and delivers each result on the main thread,
 * retrying there if background inflation failed. inflate takes a pooled InflateRequest, fills it
 * and puts it on the thread's bounded queue. The thread inflates with the owning instance's
 * inflater and posts the request to that owner's main-looper Handler. The handler callback retries
 * when the view is still null, calls the listener, then clears the request and returns it to the
 * pool.
 */
package ad.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;
import android.support.annotation.UiThread;
import android.support.v4.util.Pools;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.concurrent.ArrayBlockingQueue;

import debug.log.AdLogBuilder;

/**
 * 在后台线程加载布局，并捕获LayoutInflater.inflate的异常
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class AsyncLayoutInflater {
    private static final String TAG = "AsyncLayoutInflater";

    private LayoutInflater mInflater;
    private Handler mHandler;
    /**
     * Runs on the main looper. If both the background attempt and this retry fail, the listener
     * still receives a null view.
     */
    private Handler.Callback mHandlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            InflateRequest request = (InflateRequest) msg.obj;
            if (request.view == null) {
                // 对inflate无法加载的layout做容错处理
                try {
                    request.view = mInflater.inflate(request.resid, request.parent, false);
                } catch (Exception e) {
                    new RuntimeException("LayoutInflate fail,maybe layout file replaced by app?", e).printStackTrace();
                    new AdLogBuilder().setLog("LayoutInflate fail,maybe layout file replaced by app?").setError(e).flush();
                }
            }
            request.callback.onInflateFinished(
                    request.view, request.resid, request.parent);
            // Clears owner, parent, view and listener before pooling, so a waiting request holds
            // no views or contexts.
            inflateThread.recycleRequest(request);
            return true;
        }
    };

    private InflateThread inflateThread;

    public AsyncLayoutInflater(@NonNull Context context) {
        // Bare tag names such as TextView are also looked up in android.widget., android.webkit.
        // and android.app.; the base class alone only tries android.view.
        mInflater = new PrefixedLayoutInflater(context);
        // Bound to the main looper, so results arrive on the UI thread even if this object is
        // built on another thread.
        mHandler = new Handler(Looper.getMainLooper(), mHandlerCallback);
        // Every instance shares the one thread, queue and pool. Each request's owner field routes
        // the result back to the right inflater and handler.
        this.inflateThread = InflateThread.getInstance();
    }

    /**
     * Must be called on the UI thread. The queue holds 10 requests, so put blocks this caller
     * while the queue is full. An interrupt during that wait becomes a RuntimeException.
     */
    @UiThread
    public void inflate(@LayoutRes int resid, ViewGroup parent,
                        @NonNull OnInflateFinishedListener callback) {
        InflateRequest request = inflateThread.obtainRequest();
        request.owner = this;
        request.resid = resid;
        request.parent = parent;
        request.callback = callback;
        inflateThread.enqueue(request);
    }

    public interface OnInflateFinishedListener {
        void onInflateFinished(View view, @LayoutRes int resid, ViewGroup parent);
    }

    /**
     * One pending inflation. The background thread sets view, and the main-thread handler reads it
     * after the message hand-off.
     */
    private static class InflateRequest {
        AsyncLayoutInflater owner;
        int resid;
        ViewGroup parent;
        View view;
        OnInflateFinishedListener callback;
    }

    private static class PrefixedLayoutInflater extends LayoutInflater{

        /**
         * Tried in this order for unqualified names, and the first prefix that yields a class
         * wins. For example, "WebView" fails under android.widget. and then resolves to
         * android.webkit.WebView.
         */
        private static final String[] sClassPrefixList = {
                "android.widget.",
                "android.webkit.",
                "android.app."
        };

        PrefixedLayoutInflater(Context context) {
            super(context);
        }

        @Override
        public LayoutInflater cloneInContext(Context newContext) {
            // Returning the same subclass keeps the prefix lookup in inflaters cloned for other
            // contexts.
            return new PrefixedLayoutInflater(newContext);
        }

        @Override
        protected View onCreateView(String name, AttributeSet attrs)
                throws ClassNotFoundException {
            for (String prefix : sClassPrefixList) {
                try {
                    View view = createView(name, prefix, attrs);
                    if (view != null) {
                        return view;
                    }
                } catch (ClassNotFoundException e) {
                    // In this case we want to let the base class take a crack
                    // at it.
                }
            }

            // Falls back to the base lookup, which throws ClassNotFoundException if that also
            // fails.
            return super.onCreateView(name, attrs);
        }
    }

    private static class InflateThread extends Thread {
        /**
         * Created and started when the class is first initialized. The loop never exits, so the
         * thread runs for the life of the process.
         */
        private static final InflateThread instance = new InflateThread();

        static {
            instance.start();
        }

        public static InflateThread getInstance() {
            return instance;
        }

        /**
         * Both hold at most 10 requests: enqueue blocks when 10 are waiting, and a release into a
         * full pool leaves the extra request to garbage collection.
         */
        private ArrayBlockingQueue<InflateRequest> mQueue = new ArrayBlockingQueue<InflateRequest>(10);
        private Pools.SynchronizedPool<InflateRequest> mRequestPool = new Pools.SynchronizedPool<>(10);

        @Override
        public void run() {
            /*noinspection InfiniteLoopStatement*/
            while (true) {
                InflateRequest request;
                try {
                    // Blocks until a request arrives; an interrupt is logged and the wait resumes.
                    request = mQueue.take();

                } catch (InterruptedException ex) {
                    // Odd, just continue
                    Log.w(TAG, ex);
                    continue;
                }
                // A failure here is only logged, and view stays null, which makes the main-thread
                // callback retry.
                try {
                    request.view = request.owner.mInflater.inflate(
                            request.resid, request.parent, false);
                } catch (Exception e) {
                    new AdLogBuilder().setLog("Failed to inflate resource in the background! Retrying on the UI").setError(e).flush();
                }
                Message.obtain(request.owner.mHandler, 0, request)
                        .sendToTarget();
            }
        }

        InflateRequest obtainRequest() {
            // Reuses a released request when the pool has one, otherwise allocates a new one.
            InflateRequest request = mRequestPool.acquire();
            if (request == null) {
                request = new InflateRequest();
            }
            return request;
        }

        void recycleRequest(InflateRequest request) {
            request.callback = null;
            request.owner = null;
            request.parent = null;
            request.resid = 0;
            request.view = null;
            mRequestPool.release(request);
        }

        void enqueue(InflateRequest request) {
            try {
                mQueue.put(request);
            } catch (InterruptedException e) {
                throw new RuntimeException(
                        "Failed to enqueue async inflate request", e);
            }
        }
    }
}
