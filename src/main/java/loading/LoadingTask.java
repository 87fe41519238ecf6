package loading;

import android.app.Activity;
import android.app.ProgressDialog;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.UiThreadUtils;

/**
 * Runs a callback's work off the UI thread while a progress dialog with the given message shows.
 */
public class LoadingTask {
    private final Activity activity;

    public LoadingTask(Activity activity) {
        this.activity = activity;
    }

    public void execute(final Callback callback, String message) {
        final ProgressDialog dialog;
        if (activity != null && !activity.isFinishing()) {
            dialog = ProgressDialog.show(activity, null, message, true, false);
        } else {
            dialog = null;
        }
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.doLoading();
                } catch (final Exception e) {
                    UiThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onException(e);
                        }
                    });
                } finally {
                    UiThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    });
                }
            }
        });
    }

    public interface Callback {
        void doLoading() throws Exception;

        void onException(Exception ex);
    }
}
