package com.solvino.qichebaojia.lib.app.common.image.presenter;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.common.image.view.IPanoramaView;
import com.solvino.qichebaojia.lib.model.entity.PriceRange;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.LuxuryPanoramaRequester;
import com.solvino.qichebaojia.lib.model.network.request.PanoramaHotBrandListRequester;
import com.solvino.qichebaojia.lib.model.network.request.PanoramaRequester;
import com.solvino.qichebaojia.lib.model.network.response.LuxuryPanoramaRsp;
import com.solvino.qichebaojia.lib.model.network.response.PanoramaHotBrandRsp;
import com.solvino.qichebaojia.lib.model.network.response.PanoramaRsp;

/**
 * Panorama cars of a brand (-1 for all) in the current price range, a page at a time; the hot
 * brands and the luxury cars.
 */
public class PanoramaPresenter extends BasePresenter<IPanoramaView> {
    private long cursor;

    private PanoramaRequester requester(long brandId) {
        PriceRange range = PriceRange.getCurrentPriceRange();
        return new PanoramaRequester(brandId, range.getMin() * 10000, range.getMax() * 10000);
    }

    public void getData(long brandId) {
        cursor = 0;
        requester(brandId).request(new McbdRequestCallback<PanoramaRsp>() {
            @Override
            public void onApiSuccess(PanoramaRsp data) {
                cursor = data == null ? 0 : data.getCursor();
                getView().onGetData(data == null ? null : data.getItemList());
                getView().hasMorePage(data != null && data.isHasMore());
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
                getView().onGetDataError(errorCode, message);
            }

            @Override
            public void onNetError(String message) {
                getView().onGetDataNetError(message);
            }
        });
    }

    public void getMoreData(long brandId) {
        PanoramaRequester requester = requester(brandId);
        requester.setCursor(cursor);
        requester.request(new McbdRequestCallback<PanoramaRsp>() {
            @Override
            public void onApiSuccess(PanoramaRsp data) {
                if (data != null) {
                    cursor = data.getCursor();
                }
                getView().onGetMoreData(data == null ? null : data.getItemList());
                getView().hasMorePage(data != null && data.isHasMore());
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
                getView().onGetMoreDataError(errorCode, message);
            }

            @Override
            public void onNetError(String message) {
                getView().onGetMoreDataNetError(message);
            }
        });
    }

    public void getHotBrand() {
        new PanoramaHotBrandListRequester().request(new McbdRequestCallback<PanoramaHotBrandRsp>() {
            @Override
            public void onApiSuccess(PanoramaHotBrandRsp data) {
                getView().onGetHotBrand(data == null ? null : data.getItemList());
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
            }

            @Override
            public void onNetError(String message) {
            }
        });
    }

    public void getLuxuryData() {
        new LuxuryPanoramaRequester().request(new McbdRequestCallback<LuxuryPanoramaRsp>() {
            @Override
            public void onApiSuccess(LuxuryPanoramaRsp data) {
                getView().onGetLuxuryData(data == null ? null : data.getItemList());
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
            }

            @Override
            public void onNetError(String message) {
            }
        });
    }
}
