/*
 * Runs the two SMS login steps through ApiRequestRunner. sendSmsCode requests a code and stores
 * the server's CheckSmsResponse. verifySmsCode then logs in with that response's sms id plus the
 * user's code. The stored smsResponse is the state that links the two steps, so sendSmsCode must
 * succeed on the same instance before verifySmsCode is called. After a successful login the user
 * is saved through AccountManager and the caller's VerifyCallback receives the phone number.
 */
package app.inquiry.area;

import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.CheckSmsResponse;
import cn.callalin.android.account.api.data.UserInfoResponse;
import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.mars.student.refactor.business.inquiry.model.InquiryContentModel;
import cn.callalin.android.mars.student.refactor.common.model.VerifyCodeCountdown;

import request.ApiRequestRunner;
import request.RequestCallback;

public class SmsVerifier {
    private CheckSmsResponse smsResponse;

    public void sendSmsCode(final String phone, final TextView resendView) {
        ApiRequestRunner.execute(new RequestCallback<CheckSmsResponse>() {
            @Override
            public CheckSmsResponse request() throws Exception {
                return requestSmsCode();
            }

            public CheckSmsResponse requestSmsCode() throws Exception {
                return AccountManager.getInstance().getAccountApi().fetchSmsCode(phone, "", "", true);
            }

            @Override
            public void onSuccess(CheckSmsResponse checkSmsResponse) {
                handleSmsResponse(checkSmsResponse);
            }

            public void handleSmsResponse(CheckSmsResponse checkSmsResponse) {
                smsResponse = checkSmsResponse;
                // A null resendView skips the countdown. Otherwise the resend control counts down
                // from the restSeconds value the server returned.
                if (resendView != null) {
                    VerifyCodeCountdown countdown = new VerifyCodeCountdown(resendView);
                    countdown.startCountdown(smsResponse.getRestSeconds());
                }
            }
        });
    }

    public void verifySmsCode(final InquiryContentModel model, final VerifyCallback callback) {
        ApiRequestRunner.execute(new RequestCallback<UserInfoResponse>() {
            @Override
            public UserInfoResponse request() throws Exception {
                return requestVerify();
            }

            public UserInfoResponse requestVerify() throws Exception {
                // smsResponse is assigned only in sendSmsCode's success path. Before that it is
                // null, and this call cannot build the login request.
                return AccountManager.getInstance().getAccountApi().loginBySmsCode(smsResponse.getSmsId(), model.getCode(), model.getPhone());
            }

            @Override
            public void onSuccess(UserInfoResponse userInfoResponse) {
                handleVerified(userInfoResponse);
            }

            public void handleVerified(UserInfoResponse userInfoResponse) {
                // The account is saved before the callback runs, so onVerified can rely on the
                // logged-in user.
                AccountManager.getInstance().saveAuthUser(userInfoResponse);
                if (callback != null) {
                    callback.onVerified(model.getPhone());
                }
            }

            @Override
            public void onException(Exception e) {
                if (callback != null) {
                    // An exception carries no server code or message, so it is reported as code 0
                    // with a null message and a null response.
                    callback.onError(0, null, null);
                }
            }

            @Override
            public void onError(int code, String message, ApiResponse response) {
                if (callback != null) {
                    callback.onError(code, message, response);
                }
            }
        });
    }

    public CheckSmsResponse getSmsResponse() {
        return smsResponse;
    }

    public interface VerifyCallback {
        void onVerified(String phone);
        void onError(int code, String message, ApiResponse response);
    }
}
