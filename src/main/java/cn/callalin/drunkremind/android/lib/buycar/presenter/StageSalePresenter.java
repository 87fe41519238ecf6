/*
 * Requests the brand list for a stage sale under the given filter and hands it to the view through
 * onGetDownPayment. The chain's returned Disposable is not kept. Instead, the subscription is
 * captured as it starts and added to the presenter's disposables. Network and server errors are
 * received but make no call on the view, so only a successful response shows anything.
 */
package cn.callalin.drunkremind.android.lib.buycar.presenter;

import cn.callalin.drunkremind.android.lib.base.ApiCallback;
import cn.callalin.drunkremind.android.lib.base.mvp.BasePresenter;
import cn.callalin.drunkremind.android.lib.buycar.FilterParam;
import cn.callalin.drunkremind.android.model.CarBrandInfo;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import buycarview.StageSaleView;

import service.StageSaleService;

public class StageSalePresenter extends BasePresenter<StageSaleView> {
    private StageSaleService stageSaleService;

    public StageSalePresenter(StageSaleService stageSaleService) {
        this.stageSaleService = stageSaleService;
    }

    public void loadBrands(String stageSaleId, FilterParam filterParam) {
        // The Disposable passed to the Consumer callback is registered with addDisposable, because the
        // result of the chain is not kept here.
        stageSaleService.getBrandList(stageSaleId, filterParam)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        addDisposable(disposable);
                    }
                })
                .subscribe(new ApiCallback<List<CarBrandInfo>>() {
                    @Override
                    protected void onNetError(String message) {
                    }

                    @Override
                    protected void onError(int errorCode, String message) {
                    }

                    @Override
                    public void onSuccess(List<CarBrandInfo> resp) {
                        getView().onGetDownPayment(resp);
                    }
                });
    }
}
