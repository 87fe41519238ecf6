/*
 * Loads search hint texts for the home view. It sends the shared current price range, with
 * negative bounds as 0 and the others multiplied by 10000, and passes only a non-empty hint list
 * to the view.
 */
package com.solvino.qichebaojia.lib.app.homepage.presenter;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.homepage.view.IHomeView;
import com.solvino.qichebaojia.lib.model.entity.PriceRange;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.GetDescriptionConfRequester;
import com.solvino.qichebaojia.lib.model.network.response.DescriptionConfRsp;

public class HomePresenter extends BasePresenter<IHomeView> {
    public void getSearchHintTexts() {
        PriceRange priceRange = PriceRange.getCurrentPriceRange();
        long priceMin = (priceRange.getMin() < 0) ? 0 : priceRange.getMin() * 10000L;
        long priceMax = (priceRange.getMax() < 0) ? 0 : priceRange.getMax() * 10000L;

        // Both failure callbacks do nothing, so the view keeps the hints it already shows.
        new GetDescriptionConfRequester(priceMin, priceMax).request(new McbdRequestCallback<DescriptionConfRsp>() {
            @Override
            public void onNetError(String errorMsg) {
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMsg) {
            }

            @Override
            public void onApiSuccess(DescriptionConfRsp rsp) {
                if (CollectionUtils.isNotEmpty(rsp.searchDescList)) {
                    getView().updateSearchHintText(rsp.searchDescList);
                }
            }
        });
    }

}
