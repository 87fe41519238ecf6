/*
 * Checks a captcha code the user typed against the account API and reports the result to the
 * CaptchaView that started the check. On success the view's listener receives the response and the
 * view closes. Error code 20011 keeps the view open with an inline error. Other API errors toast
 * the server message and close the view.
 */
package account.task;

import android.app.Activity;

import cn.callalin.android.account.api.data.CaptchaResponse;
import cn.callalin.android.account.api.data.CheckSmsResponse;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.utils.UiThreadUtils;

import cn.callalin.android.account.api.AccountApi;
import apitask.ActivityApiTask;
import verify.CaptchaView;

public class CaptchaCheckTask extends ActivityApiTask {

    private CaptchaResponse captcha;
    private String code;
    CaptchaView view;

    private AccountApi accountApi = new AccountApi();

    public CaptchaCheckTask(CaptchaView view,
                        Activity activity,
                        CaptchaResponse captcha,
                        String code) {
        super(activity);
        this.view = view;
        this.captcha = captcha;
        this.code = code;
    }

    @Override
    public void onApiStarted() {
        super.onApiStarted();
        // Loading is shown on the view's host activity, but success and failure hide it through
        // the view itself.
        view.getHostActivity().showLoading("正在验证...");
    }

    public CheckSmsResponse requestCheckCaptcha() throws Exception {
        // CheckType.FALSE is fixed as the first argument, and the captcha id ties the typed code
        // to the captcha given at construction.
        return accountApi.checkCaptcha(CheckType.FALSE,
                captcha.getCaptchaId(),
                code);
    }

    @Override
    public Object request() throws Exception {
        return requestCheckCaptcha();
    }

    public void handleResponse(CheckSmsResponse sms) {
        // The listener is optional, and the view closes whether or not anyone receives the result.
        if(view.getListener() != null) {
            view.getListener().onChecked(sms);
        }
        view.hideLoading();
        view.dismiss();
    }

    @Override
    public void onApiSuccess(Object response) {
        handleResponse((CheckSmsResponse)response);
    }

    @Override
    public void onApiFailure(final Exception exception) {
        view.hideLoading();
        if (exception instanceof ApiException) {
            final ApiException ex = (ApiException) exception;
            if(ex.getErrorCode() == 20011) {
                UiThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        view.showError(ex.getMessage());
                    }
                });
            } else {
                UiThreadUtils.postToast(((ApiException) exception).getApiResponse().getMessage());
                view.dismiss();
            }
        } else {
            // Non-API exceptions only toast a network-failure message and leave the view open.
            UiThreadUtils.postToast("网络连接失败");
        }
    }
}
