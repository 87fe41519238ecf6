/*
 * Pages through dealer promotion items for one car and series in a city and reports them to an
 * IDealerPriceView. getPromotionList resets the paging state of BasePagingPresenter and requests
 * from cursor 0. getMorePromotionList reuses the stored cursor. Each response passes through
 * readPageInfo before the view gets the items and the hasMore flag, and view calls are skipped
 * when no view is attached.
 */
package com.solvino.qichebaojia.lib.app.promotion.presenter;

import com.solvino.qichebaojia.lib.app.base.BasePagingPresenter;
import com.solvino.qichebaojia.lib.app.promotion.view.IDealerPriceView;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.SerialCarPromotionRequester;
import com.solvino.qichebaojia.lib.model.network.response.DealerPriceRsp;

public class SerialCarPromotionPresenter extends BasePagingPresenter<IDealerPriceView> {

    public void getPromotionList(String cityCode, long carId, long serialId, int pageSize) {
        // Reset before requesting so a reload does not continue from the previous list's paging
        // state.
        resetPageInfo();

        // Page size is passed in the constructor here, and the last argument 0 asks for the first
        // page.
        SerialCarPromotionRequester requester = new SerialCarPromotionRequester(cityCode, carId, serialId, pageSize, 0);
        requester.request(new McbdRequestCallback<DealerPriceRsp>() {
            @Override
            public void onNetError(String err) {
                if (getView() != null)
                    getView().onGetPromotionListError(-1, err);
            }

            @Override
            public void onFailLoaded(int errCode, String err) {
                if (getView() != null)
                    getView().onGetPromotionListError(errCode, err);
            }

            @Override
            public void onApiSuccess(DealerPriceRsp rsp) {
                if (rsp != null) {
                    // Updates paging state first so the hasMore passed below reflects this
                    // response.
                    readPageInfo(rsp);
                    if (getView() != null) {
                        getView().onGetPromotionListSuccess(rsp.getItemList());
                        getView().hasMorePage(hasMore);
                    }
                } else {
                    if(getView() != null){
                        // A null response ends paging: the view gets a null list and is told there
                        // are no more pages.
                        getView().onGetPromotionListSuccess(null);
                        getView().hasMorePage(false);
                    }
                }
            }
        });
    }

    public void getMorePromotionList(String cityCode, long carId, long serialId, int pageSize) {
        // Uses the cursor held by the base presenter from earlier responses; paging state is left
        // as it is.
        SerialCarPromotionRequester requester = new SerialCarPromotionRequester(cityCode, carId, serialId, pageSize, cursor);
        requester.request(new McbdRequestCallback<DealerPriceRsp>() {
            @Override
            public void onNetError(String err) {
                if (getView() != null) {
                    // -1 marks network failures, apart from server-supplied codes.
                    getView().onGetPromotionListMoreError(-1, err);
                }
            }

            @Override
            public void onFailLoaded(int errCode, String err) {
                if(getView() != null)
                    getView().onGetPromotionListMoreError(errCode,err);
            }

            @Override
            public void onApiSuccess(DealerPriceRsp rsp) {
                if(rsp != null){
                    readPageInfo(rsp);
                    if (getView() != null) {
                        getView().onGetPromotionListMoreSuccess(rsp.getItemList());
                        getView().hasMorePage(hasMore);
                    }
                }
            }
        });
    }
}
