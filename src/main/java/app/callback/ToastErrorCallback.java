/*
 * Reports a failed API task with a toast posted to the UI thread: HttpException shows a fixed
 * network-error text, ApiException shows its own message, and any other exception shows nothing.
 */
package app.callback;

import apitask.ActivityApiTask;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.utils.UiThreadUtils;

/**
 * 默认的错误Toast回调
 */
public abstract class ToastErrorCallback<A, T> extends ActivityApiTask<A, T> {

    public ToastErrorCallback(A target) {
        super(target);
    }

    @Override
    public void onApiFailure(Exception exception) {
        if (exception instanceof HttpException) {
            UiThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    UiThreadUtils.toast("网络错误，请检查网络");
                }
            });
        } else if (exception instanceof ApiException) {
            // Held in a final local so the anonymous Runnable can read it when it later runs on
            // the UI thread.
            final ApiException apiException = (ApiException) exception;
            UiThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    UiThreadUtils.toast(apiException.getMessage());
                }
            });
        }
    }
}
