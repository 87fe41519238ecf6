package cn.callalin.drunkremind.android.lib.detail.presenter;

import app.buycar.clue.ClueSubmitView;

import cn.callalin.drunkremind.android.lib.base.ApiCallback;
import cn.callalin.drunkremind.android.lib.base.mvp.BasePresenter;
import cn.callalin.drunkremind.android.model.ClueAddModel;

import listener.ClueSubmitListener;

/**
 * Submits a clue; the outcome goes to the attached view, when there is one.
 */
public class ClueSubmitPresenter extends BasePresenter<ClueSubmitListener> {
    private final ClueSubmitView clueService;
    private boolean needPhoneAuth;

    public ClueSubmitPresenter(ClueSubmitView clueService) {
        this.clueService = clueService;
    }

    public void setCallback(ClueSubmitListener callback) {
        attachView(callback);
    }

    /**
     * Whether the clue asks the service to have the phone number verified.
     */
    public void setNeedPhoneAuth(boolean needPhoneAuth) {
        this.needPhoneAuth = needPhoneAuth;
    }

    public void submit(ClueAddModel clueModel) {
        addDisposable(clueService.submit(clueModel, needPhoneAuth).subscribeWith(new ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (getView() != null) {
                    getView().onClueSubmitSuccess(result);
                }
            }

            @Override
            protected void onNetError(String message) {
                if (getView() != null) {
                    getView().onClueSubmitError(message);
                }
            }

            @Override
            protected void onError(int errorCode, String message) {
                if (getView() != null) {
                    getView().onClueSubmitFailure(errorCode, message);
                }
            }
        }));
    }
}
