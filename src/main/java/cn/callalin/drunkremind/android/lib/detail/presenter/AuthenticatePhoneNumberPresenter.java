package cn.callalin.drunkremind.android.lib.detail.presenter;

import cn.callalin.drunkremind.android.lib.base.ApiCallback;
import cn.callalin.drunkremind.android.lib.base.mvp.BasePresenter;

import datasource.AuthenticatePhoneNumberModel;
import detailview.PhoneVerifyCallback;
import detailview.SmsCodeCallback;

/**
 * Sends the SMS code and verifies it; the view hears both.
 */
public class AuthenticatePhoneNumberPresenter<V extends SmsCodeCallback & PhoneVerifyCallback> extends BasePresenter<V> {
    private final AuthenticatePhoneNumberModel model;

    public AuthenticatePhoneNumberPresenter(AuthenticatePhoneNumberModel model) {
        this.model = model;
    }

    public void sendSmsCode(String phone) {
        addDisposable(model.sendSmsCode(phone).subscribeWith(new ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean sent) {
                getView().onSendSmsCode(sent);
            }

            @Override
            protected void onNetError(String message) {
                getView().onSendSmsCodeNetError(message);
            }

            @Override
            protected void onError(int errorCode, String message) {
                getView().onSendSmsCodeError(errorCode, message);
            }
        }));
    }

    public void verifySmsCode(String phone, String code) {
        addDisposable(model.verifySmsCode(phone, code).subscribeWith(new ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean verified) {
                getView().onVerifySmsCode(verified);
            }

            @Override
            protected void onNetError(String message) {
                getView().onVerifySmsCodeNetError(message);
            }

            @Override
            protected void onError(int errorCode, String message) {
                getView().onVerifySmsCodeError(errorCode, message);
            }
        }));
    }
}
