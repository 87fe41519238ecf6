/*
 * Loads the dealers for a model in a city and passes them to the view through onGetDealerList.
 * Invalid arguments, a network error, an API failure and a null response all report null, so the
 * view handles a single null case for every kind of failure.
 */
package com.solvino.qichebaojia.lib.app.common.car;

import cn.callalin.android.core.utils.StringUtils;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.V2GetDealerPriceByCarRequester;
import com.solvino.qichebaojia.lib.model.network.response.V2GetDealerPriceByCarRsp;

public class SelectDealerPresenter extends BasePresenter<ISelectDealerView> {
    public void getDealerList(long modelId, String cityCode) {
        // Same rule as SelectDealerActivity.verityVariables. It is checked before any request is
        // made.
        if (modelId <= 0 || StringUtils.isEmpty(cityCode)) {
            getView().onGetDealerList(null);
            return;
        }
        new V2GetDealerPriceByCarRequester(modelId, cityCode).request(new McbdRequestCallback<V2GetDealerPriceByCarRsp>() {
            @Override
            public void onNetError(String msg) {
                getView().onGetDealerList(null);
            }

            @Override
            public void onFailLoaded(int code, String msg) {
                getView().onGetDealerList(null);
            }

            @Override
            public void onApiSuccess(V2GetDealerPriceByCarRsp rsp) {
                if (rsp != null) {
                    // rsp.dealers is passed through as is, and the view handles a null list.
                    getView().onGetDealerList(rsp.dealers);
                } else {
                    getView().onGetDealerList(null);
                }
            }
        });
    }
}
