package cn.callalin.drunkremind.android.lib.detail.presenter;

import cn.callalin.drunkremind.android.lib.base.ApiCallback;
import cn.callalin.drunkremind.android.lib.base.PagingResponse;
import cn.callalin.drunkremind.android.lib.base.mvp.BasePresenter;
import cn.callalin.drunkremind.android.model.CarInfo;

import api.RecommendCarListRequest;
import callback.RecommendListCallback;

/**
 * Loads the cars recommended in a price band for the recommendation dialog.
 */
public class RecommendDialogCarListPresenter extends BasePresenter<RecommendListCallback> {
    private final RecommendCarListRequest request;

    public RecommendDialogCarListPresenter(RecommendCarListRequest request) {
        this.request = request;
    }

    public void setCallback(RecommendListCallback callback) {
        attachView(callback);
    }

    public void loadCarList(String cityCode, int limit, int from, int to) {
        addDisposable(request.getCarList(cityCode, limit, from, to).subscribeWith(new ApiCallback<PagingResponse<CarInfo>>() {
            @Override
            public void onSuccess(PagingResponse<CarInfo> resp) {
                getView().onCarListLoaded(resp.getItemList());
                getView().hasMorePage(resp.isHasMore());
            }

            @Override
            protected void onNetError(String message) {
                getView().onLoadNetError(message);
            }

            @Override
            protected void onError(int errorCode, String message) {
                getView().onLoadError(errorCode, message);
            }
        }));
    }
}
