/*
 * Partial ApiCallback whose defaults do nothing except route failures to two abstract hooks:
 * transport errors go to onNetError and error replies from the server go to onFailLoaded. request
 * returns null unless a subclass overrides it.
 */
package cn.callalin.android.framework.lib.base;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;

/**
 * Api回调
 *
 * @param <T> 返回数据类型
 */
public abstract class SimpleApiCallback<T> implements callback.ApiCallback<T> {
    @Override
    public T request() throws Exception {
        return null;
    }

    @Override
    public void onApiStarted() {

    }

    /**
     * Any exception that is neither an HttpException nor an ApiException is reported as
     * onFailLoaded with code -1 and the exception's own message.
     */
    @Override
    public void onApiFailure(Exception e) {
        if (e instanceof HttpException) {// 请求异常
            onNetError(e.getMessage());
        } else if (e instanceof ApiException) {// 请求收到服务器的应答，但是错误
            ApiException ae = (ApiException) e;
            onFailLoaded(ae.getErrorCode(), ae.getMessage());
        } else {
            onFailLoaded(-1, e.getMessage());
        }
    }

    @Override
    public void onApiFinished() {

    }

    /**
     * 请求异常
     *
     * @param message 异常信息
     */
    public abstract void onNetError(String message);

    /**
     * 请求收到服务器的应答，但是错误
     *
     * @param errorCode 错误码
     * @param message   异常信息
     */
    public abstract void onFailLoaded(int errorCode, String message);
}
