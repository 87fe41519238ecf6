/*
 * Verifies an SMS code for a phone number through the account API and reports the result to the
 * CheckSmsView that started the check. Loading is shown on the view's host activity at start.
 * Success passes the response to the view's optional listener and closes the view. Error code
 * 20011 leaves the view open and shows the message inline. Other API errors toast the server
 * message and close the view, and any other exception only toasts a network failure.
 */
package account.task;

import android.app.Activity;

import cn.callalin.android.account.api.data.CheckSmsResponse;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.utils.UiThreadUtils;

import cn.callalin.android.account.api.AccountApi;
import apitask.ActivityApiTask;
import verify.CheckSmsView;

public class SmsCheckTask extends ActivityApiTask {

    private String phone;
    private String sessionId;
    private String captchaId;
    private String smsCode;
    private int checkType;
    CheckSmsView view;

    private AccountApi accountApi = new AccountApi();

    public SmsCheckTask(CheckSmsView view,
                        Activity activity,
                        String phone,
                        String sessionId,
                        String captchaId,
                        String smsCode,
                        int checkType) {
        super(activity);
        this.phone = phone;
        this.sessionId = sessionId;
        this.captchaId = captchaId;
        this.smsCode = smsCode;
        this.checkType = checkType;
        this.view = view;
    }

    @Override
    public void onApiStarted() {
        super.onApiStarted();
        view.getHostActivity().showLoading("正在验证...");
    }

    public CheckSmsResponse requestCheckSms() throws Exception {
        // The session id, captcha id and typed code travel with the phone number. CheckType.FALSE
        // is fixed as the third argument, while checkType comes from the caller unchanged.
        return accountApi.checkSms(phone,
                sessionId,
                CheckType.FALSE,
                captchaId,
                smsCode,
                checkType);
    }

    @Override
    public Object request() throws Exception {
        return requestCheckSms();
    }

    public void handleResponse(CheckSmsResponse sms) {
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
                // The inline error is posted to the UI thread through UiThreadUtils, and the view
                // stays open so the user can retype the code.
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
            UiThreadUtils.postToast("网络连接失败");
        }
    }
}
