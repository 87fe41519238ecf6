/*
 * Asks the filter service how many cars match a filter in a city and reports the total to the
 * attached view. The request's subscription is added to the presenter's disposables. A null
 * response, a network failure and a server error all end in the same onGetCountError call, which
 * carries no request id.
 */
package cn.callalin.drunkremind.android.lib.buycar.presenter;

import cn.callalin.drunkremind.android.lib.base.ApiCallback;
import cn.callalin.drunkremind.android.lib.base.mvp.BasePresenter;
import cn.callalin.drunkremind.android.lib.buycar.FilterParam;
import cn.callalin.drunkremind.android.lib.model.entity.FilterCount;

import buycarview.BuyCarFilterView;

import service.FilterService;

/**
 * 购车筛选
 */
public class BuyCarFilterPresenter extends BasePresenter<BuyCarFilterView> {
    private FilterService filterService;

    public BuyCarFilterPresenter(FilterService filterService) {
        this.filterService = filterService;
    }

    /**
     * requestId is not sent to the service. It is handed back unchanged with a successful total,
     * so the view can match each answer to the query that asked for it.
     */
    public void loadCount(FilterParam filterParam, String cityCode, long requestId) {
        addDisposable(filterService.getFilterCount(filterParam, cityCode).subscribeWith(new ApiCallback<FilterCount>() {
            @Override
            public void onSuccess(FilterCount resp) {
                showCount(resp);
            }

            public void showCount(FilterCount resp) {
                if (resp != null) {
                    getView().onGetCount(resp.getTotal(), requestId);
                    return;
                }
                getView().onGetCountError();
            }

            @Override
            protected void onNetError(String message) {
                getView().onGetCountError();
            }

            @Override
            protected void onError(int errorCode, String message) {
                getView().onGetCountError();
            }
        }));
    }
}
