/*
 * Base callback for ApiRequestRunner: subclasses supply request and onSuccess, while the default
 * error handlers log and, unless disabled, show a toast.
 */
package request;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.UiThreadUtils;

import jiakaokeyi.app.good.R;

public abstract class RequestCallback<T> {

    /**
     * Controls both default error toasts; the no-arg constructor leaves it on.
     */
    private boolean showErrorToast = true;

    public RequestCallback() {
        this(true);
    }

    public RequestCallback(boolean showErrorToast) {
        this.showErrorToast = showErrorToast;
    }

    public abstract T request() throws Exception;

    public abstract void onSuccess(T data);

    public void onError(int errorCode, String message, ApiResponse response) {
        LogUtils.debug("Mars", "请求失败 errorCode=" + errorCode + " message=" + message);
        if (showErrorToast) {
            UiThreadUtils.toast(message);
        }
    }

    /**
     * Non-API failures show a fixed network-error string rather than the exception message.
     */
    public void onException(Exception exception) {
        LogUtils.debugThrowable("Mars", exception);
        if (showErrorToast) {
            UiThreadUtils.toast(R.string.mars__error_network);
        }
    }

    public void onFinish() {

    }

}
