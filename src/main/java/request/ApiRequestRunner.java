/*
 * Runs a RequestCallback's request on a background executor and delivers the outcome on the UI
 * thread. Each run posts one of onSuccess, onError or onException, then posts onFinish from the
 * finally block. executeWithDialog does the same while showing a blocking progress dialog, which
 * is dismissed just before onFinish.
 */
package request;

import android.app.ProgressDialog;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;

public class ApiRequestRunner {

    /**
     * Throwing here blocks instantiation, including through reflection.
     */
    private ApiRequestRunner() {
        throw new AssertionError("Instantiating utility class.");
    }

    /**
     * request() runs on the executor thread. ApiException is caught before Exception, so API
     * failures reach onError with their code, message and response, and every other failure
     * reaches onException.
     */
    public static <T> void execute(final RequestCallback<T> callback) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T data = callback.request();
                    UiThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(data);
                        }
                    });
                } catch (final ApiException apiException) {
                    UiThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(apiException.getErrorCode(),
                                    apiException.getMessage(),
                                    apiException.getApiResponse());
                        }
                    });
                } catch (final Exception e) {
                    UiThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onException(e);
                        }
                    });
                } finally {
                    // Posted from finally, so it runs on every path and is queued after the
                    // outcome callback.
                    UiThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFinish();
                        }
                    });
                }
            }
        });
    }

    /**
     * The dialog is built and shown on the calling thread using the current activity, so this must
     * be called on the UI thread with an activity in front. The user cannot cancel it, and it
     * shows "加载中..." when dialogTxt is empty.
     */
    public static <T> void executeWithDialog(boolean showDialog,
                                             String dialogTxt,
                                             final RequestCallback<T> callback) {
        final ProgressDialog dialog;
        if (showDialog) {
            dialog = new ProgressDialog(CallalinConfig.getCurrentActivity());
            String loadingTxt = StringUtils.isEmpty(dialogTxt) ? "加载中..." : dialogTxt;
            dialog.setCancelable(false);
            dialog.setMessage(loadingTxt);
            dialog.show();
        } else {
            dialog = null;
        }

        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T data = callback.request();
                    UiThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(data);
                        }
                    });
                } catch (final ApiException apiException) {
                    UiThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(apiException.getErrorCode(),
                                    apiException.getMessage(),
                                    apiException.getApiResponse());
                        }
                    });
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
                            // dialog is null when showDialog was false; dismissing it first means
                            // onFinish runs with the dialog already gone.
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            callback.onFinish();
                        }
                    });
                }
            }
        });
    }
}
