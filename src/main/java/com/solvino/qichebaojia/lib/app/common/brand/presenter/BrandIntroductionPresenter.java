package com.solvino.qichebaojia.lib.app.common.brand.presenter;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.common.brand.view.IBrandIntroductionView;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.GetBrandIntroductionRequester;
import com.solvino.qichebaojia.lib.model.network.request.GetBrandNewsRequester;
import com.solvino.qichebaojia.lib.model.network.response.AggregationNewsRsp;
import com.solvino.qichebaojia.lib.model.network.response.GetBrandIntroductionRsp;

/**
 * A brand's introduction and its news, page by page: the cursor is the number of the next page,
 * 1 for the first, so the view gets 2 with the first page.
 */
public class BrandIntroductionPresenter extends BasePresenter<IBrandIntroductionView> {
    private long cursor = 1;

    public BrandIntroductionPresenter(IBrandIntroductionView view) {
        setView(view);
    }

    public void resetCursor() {
        cursor = 1;
    }

    public void getIntroduction(long brandId) {
        getView().showLoading();
        new GetBrandIntroductionRequester(String.valueOf(brandId)).request(new McbdRequestCallback<GetBrandIntroductionRsp>() {
            @Override
            public void onApiSuccess(GetBrandIntroductionRsp data) {
                getView().updateIntroduction(data.getIntroduction());
                getView().updatePersonList(data.getPersonList());
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
                getView().updateIntroductionFailed();
            }

            @Override
            public void onNetError(String message) {
                getView().netError();
            }
        });
    }

    public void getNews(long brandId) {
        new GetBrandNewsRequester(brandId, cursor).request(new McbdRequestCallback<AggregationNewsRsp>() {
            @Override
            public void onApiSuccess(AggregationNewsRsp data) {
                cursor++;
                getView().hasMorePage(data.isHasMore());
                getView().updateNews(data.getItemList(), cursor);
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
                getView().updateNewsFailed();
            }

            @Override
            public void onNetError(String message) {
                getView().updateNewsFailed();
            }
        });
    }
}
