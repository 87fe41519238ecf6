/*
 * Loads promotion listings page by page for an IDealerPriceView. getPromotionList clears the
 * paging state inherited from BasePagingPresenter and asks for the first page.
 * getMorePromotionList asks for the next page using the cursor kept in that state, so it belongs
 * after a first-page load. Each successful response goes through readPageInfo before the view
 * receives the items and whether more pages exist. Every view call is skipped when getView()
 * returns null.
 */
package com.solvino.qichebaojia.lib.app.promotion.presenter;

import com.solvino.qichebaojia.lib.app.base.BasePagingPresenter;
import com.solvino.qichebaojia.lib.app.promotion.view.IDealerPriceView;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.PromotionRequester;
import com.solvino.qichebaojia.lib.model.network.response.PromotionRsp;

public class PromotionPresenter extends BasePagingPresenter<IDealerPriceView> {

    /*
     * 获取第一页促销数据
     */
    public void getPromotionList(String cityName, long brandId, long serialId, long modelId, long dealerId, long minPrice, long maxPrice, int sortType, int pageSize) {
        // Clears paging state so a new filter or refresh starts from the beginning instead of
        // continuing an earlier cursor.
        resetPageInfo();

        // Prices are multiplied by 10000 before sending, so a minPrice of 5 goes out as 50000; the
        // final 0 is the starting cursor for the first page.
        PromotionRequester requester = new PromotionRequester(cityName, brandId, -1, serialId, modelId, minPrice * 10000, maxPrice * 10000, 0, sortType, 0);
        requester.setLimit(pageSize);
        requester.request(new McbdRequestCallback<PromotionRsp>() {
            @Override
            public void onNetError(String err) {
                if (getView() != null) {
                    // -1 marks a network failure, keeping it apart from the server error codes
                    // passed to onFailLoaded.
                    getView().onGetPromotionListError(-1, err);
                }
            }

            @Override
            public void onFailLoaded(int errCode, String err) {
                if(getView() != null){
                    getView().onGetPromotionListError(errCode,err);
                }
            }

            @Override
            public void onApiSuccess(PromotionRsp rsp) {
                if (rsp != null) {
                    // Runs before hasMore is read below, so the view is told about further pages
                    // from the state this response set.
                    readPageInfo(rsp);
                    if (getView() != null) {
                        getView().onGetPromotionListSuccess(rsp.getItemList());
                        getView().hasMorePage(hasMore);
                    }
                }else {
                    if(getView() != null){
                        // A null response is reported as a successful first page with a null list
                        // and no further pages.
                        getView().onGetPromotionListSuccess(null);
                        getView().hasMorePage(false);
                    }
                }
            }
        });
    }

    /**
     * 加载下一页促销数据
     */
    public void getMorePromotionList(String cityName, long brandId, long serialId, long modelId, long dealerId, long minPrice, long maxPrice, int sortType, int pageSize) {

        // Same request as the first page, except that the inherited cursor replaces 0 and paging
        // state is not reset.
        PromotionRequester requester = new PromotionRequester(cityName, brandId, -1, serialId, modelId, minPrice * 10000, maxPrice * 10000, 0, sortType, cursor);
        requester.setLimit(pageSize);
        requester.request(new McbdRequestCallback<PromotionRsp>() {
            @Override
            public void onNetError(String err) {
                if (getView() != null) {
                    // Errors on later pages use the separate more-error callback rather than the
                    // first-page one.
                    getView().onGetPromotionListMoreError(-1,err);
                }
            }

            @Override
            public void onFailLoaded(int errCode, String err) {
                if(getView() != null)
                    getView().onGetPromotionListMoreError(errCode,err);
            }

            @Override
            public void onApiSuccess(PromotionRsp rsp) {
                if (rsp != null) {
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
