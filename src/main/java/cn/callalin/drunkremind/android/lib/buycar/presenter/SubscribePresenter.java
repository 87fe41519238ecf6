/*
 * Sends a subscription request for the given title and reports the outcome to a SubscribeView. On
 * success the view gets the Boolean result; on failure it gets the network or server error with
 * its message. The request is added to the presenter's disposables.
 */
package cn.callalin.drunkremind.android.lib.buycar.presenter;

import cn.callalin.drunkremind.android.lib.base.ApiCallback;
import cn.callalin.drunkremind.android.lib.base.mvp.BasePresenter;

import buycarview.SubscribeView;

import service.SubscribeService;

public class SubscribePresenter extends BasePresenter<SubscribeView> {
    private SubscribeService subscribeService;

    public SubscribePresenter(SubscribeService subscribeService) {
        this.subscribeService = subscribeService;
    }

    public void subscribe(String title) {
        addDisposable(subscribeService.subscribe(title).subscribeWith(new ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean resp) {
                showResult(resp);
            }

            public void showResult(Boolean resp) {
                // The Boolean is passed on as received, including null; no check is made here.
                getView().onSubscribeResult(resp);
            }

            @Override
            protected void onNetError(String message) {
                getView().onSubscribeNetError(message);
            }

            @Override
            protected void onError(int errorCode, String message) {
                getView().onSubscribeError(errorCode, message);
            }
        }));
    }
}
