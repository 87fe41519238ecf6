package cn.callalin.drunkremind.android.lib.detail.presenter;

import cn.callalin.drunkremind.android.lib.base.ApiCallback;
import cn.callalin.drunkremind.android.lib.base.mvp.BasePresenter;
import cn.callalin.drunkremind.android.lib.model.entity.InquiryBottomPriceCount;

import datasource.InquiryBottomPriceCountModel;
import detailview.InquiryBottomPriceCallback;

public class InquiryBottomPriceCountPresenter extends BasePresenter<InquiryBottomPriceCallback> {
    private final InquiryBottomPriceCountModel model;

    public InquiryBottomPriceCountPresenter(InquiryBottomPriceCountModel model) {
        this.model = model;
    }

    public void getInquiryBottomPriceCount() {
        addDisposable(model.getInquiryBottomPriceCount().subscribeWith(new ApiCallback<InquiryBottomPriceCount>() {
            @Override
            public void onSuccess(InquiryBottomPriceCount count) {
                getView().onGetInquiryBottomPriceCount(count);
            }

            @Override
            protected void onNetError(String message) {
                getView().onGetInquiryBottomPriceCountNetError(message);
            }

            @Override
            protected void onError(int errorCode, String message) {
                getView().onGetInquiryBottomPriceCountError(errorCode, message);
            }
        }));
    }
}
