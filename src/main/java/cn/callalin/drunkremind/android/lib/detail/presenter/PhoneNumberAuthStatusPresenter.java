package cn.callalin.drunkremind.android.lib.detail.presenter;

import cn.callalin.drunkremind.android.lib.base.ApiCallback;
import cn.callalin.drunkremind.android.lib.base.mvp.BasePresenter;

import datasource.PhoneNumberAuthStatusModel;
import detailview.PhoneAuthStatusCallback;

public class PhoneNumberAuthStatusPresenter extends BasePresenter<PhoneAuthStatusCallback> {
    private final PhoneNumberAuthStatusModel model;

    public PhoneNumberAuthStatusPresenter(PhoneNumberAuthStatusModel model) {
        this.model = model;
    }

    public void getPhoneNumberAuthStatus(String phone) {
        addDisposable(model.getPhoneNumberAuthStatus(phone).subscribeWith(new ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean verified) {
                getView().onGetPhoneNumberAuthStatus(verified);
            }

            @Override
            protected void onNetError(String message) {
                getView().onGetPhoneNumberAuthStatusNetError(message);
            }

            @Override
            protected void onError(int errorCode, String message) {
                getView().onGetPhoneNumberAuthStatusError(errorCode, message);
            }
        }));
    }
}
