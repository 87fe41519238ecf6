/*
 * Feeds an older home page view. Recommended series and hot brands are cached and handed out in
 * rotating slices of three and four, and a price change clears the brand cache. It also loads
 * search hints for bounds the caller gives, shows or hides the photo car recognition entry, loads
 * the user popup, and pages a discovery feed whose counter starts at 0. Each result reaches the
 * view from its request callback through getView().
 */
package com.solvino.qichebaojia.lib.app.homepage.presenter;

import android.text.TextUtils;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;

import com.solvino.qichebaojia.lib.app.base.BasePagingPresenter;
import com.solvino.qichebaojia.lib.app.common.AreaContext;
import com.solvino.qichebaojia.lib.app.homepage.HomePageMediaItem;
import com.solvino.qichebaojia.lib.app.homepage.view.IOldHomePageFragmentView;
import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.entity.HomeUserPopEntity;
import com.solvino.qichebaojia.lib.model.entity.PriceRange;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.GetDescriptionConfRequester;
import com.solvino.qichebaojia.lib.model.network.request.GetHotBrandListRequester;
import com.solvino.qichebaojia.lib.model.network.request.HomeRecognitionCarFuncRequester;
import com.solvino.qichebaojia.lib.model.network.request.HomeUserPopInfoRequester;
import com.solvino.qichebaojia.lib.model.network.request.HomeWaterFallFlowRequester;
import com.solvino.qichebaojia.lib.model.network.request.HomepageHotSerialRequester;
import com.solvino.qichebaojia.lib.model.network.response.DescriptionConfRsp;
import com.solvino.qichebaojia.lib.model.network.response.HomeRecognitionCarFuncRsp;
import com.solvino.qichebaojia.lib.model.network.response.ItemListHolder;

import java.util.ArrayList;
import java.util.List;

public class OldHomePagePresenter extends BasePagingPresenter<IOldHomePageFragmentView> {

    private static final String TAG = "HomePagePresenter";
    /**
     * While null, getHotBrandList requests brands with both bounds 0.
     */
    private PriceRange currentPrice = null;
    /**
     * Brand cache for currentPrice. It is reused only when not empty and is cleared by a price
     * change.
     */
    private List<BrandEntity> hotBrands = new ArrayList<>();
    private int hotBrandIndex = 0;

    /**
     * Key of the newest series request; replies for other keys are ignored.
     */
    private String recommendSerialsPriceKey;
    private List<SerialEntity> recommendSerials = new ArrayList<>();
    private int currentHotSerialIndex = 0;
    /**
     * Starts at 0 and a refresh resets it to 0, so the first discovery page requested is 0.
     */
    private int currentPage = 0;          // 发现车的分页数

    public OldHomePagePresenter(IOldHomePageFragmentView view) {
        setView(view);
        resetCursor();
    }


    public void setCurrentPrice(PriceRange currentPrice) {
        // Because equals is called on the stored range, a null argument after a range was set
        // counts as a change. An equal range keeps the cache and its rotation.
        if (this.currentPrice == null || !this.currentPrice.equals(currentPrice)) {
            // 价格改变
            hotBrandIndex = 0;
            hotBrands = null;
        }
        this.currentPrice = currentPrice;
    }

    public void resetCursor() {
        hasMore = false;
        pageCount = 20L;
        cursor = 1L;
    }

    public void getHotSerialListByPriceKey(String priceKey) {
        // Cached series for the same key are served without a request. Otherwise the key is
        // recorded first so that only its reply is accepted.
        if (TextUtils.equals(priceKey, recommendSerialsPriceKey) && !CollectionUtils.isEmpty(recommendSerials)) {
            getView().updateRecommendCars(select3Serial());
        } else {
            recommendSerialsPriceKey = priceKey;
            getHotSerialList(priceKey);
        }
    }

    private void getHotSerialList(final String priceKey) {
        new HomepageHotSerialRequester(priceKey,true).request(new McbdRequestCallback<List<SerialEntity>>() {
            @Override
            public void onNetError(String errorMsg) {
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMsg) {
            }

            @Override
            public void onApiSuccess(List<SerialEntity> serials) {
                // Discards a late reply for an older key so that it cannot replace newer series.
                if (recommendSerialsPriceKey == null || TextUtils.equals(recommendSerialsPriceKey, priceKey)) {
                    recommendSerials = serials;
                    getView().updateRecommendCars(select3Serial());
                }
            }
        });
    }

    public void resetHotSerialIndex() {
        currentHotSerialIndex = 0;
    }

    /**
     * Returns three series from currentHotSerialIndex, wrapping to 0, and moves the index past
     * them. For example, 4 series with index 2 give 2, 3, 0 and leave index 1. With no cached
     * series the list is empty.
     */
    private List<SerialEntity> select3Serial() {
        List<SerialEntity> recommendSerialsList = new ArrayList<SerialEntity>(3);
        if (CollectionUtils.isNotEmpty(recommendSerials)) {
            for (int i = 0; i < 3; i++) {
                if (recommendSerials.size() - 1 >= currentHotSerialIndex) {
                    recommendSerialsList.add(recommendSerials.get(currentHotSerialIndex));
                } else {
                    resetHotSerialIndex();
                    recommendSerialsList.add(recommendSerials.get(currentHotSerialIndex));
                }
                currentHotSerialIndex++;
            }
        }
        return recommendSerialsList;
    }

    public void getHotBrandList() {
        // A range of 5 to 8 is sent as 50000 to 80000; with no price set both bounds are 0.
        long priceMin = currentPrice == null ? 0 : currentPrice.getMin() * 10000L;
        long priceMax = currentPrice == null ? 0 : currentPrice.getMax() * 10000L;
        if (CollectionUtils.isEmpty(hotBrands)) {
            getHotBrandList(priceMin, priceMax);
        } else {
            getView().updateBrandList(select4Brand());
        }
    }


    private void getHotBrandList(long priceMin, long priceMax) {
        new GetHotBrandListRequester(priceMin, priceMax).request(new McbdRequestCallback<List<BrandEntity>>() {
            @Override
            public void onNetError(String errorMsg) {
                // A null list tells the view the load failed; the cache is left as it was.
                getView().updateBrandList(null);
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMsg) {
                getView().updateBrandList(null);
            }

            @Override
            public void onApiSuccess(List<BrandEntity> brands) {
                hotBrands = brands;
                // Each new brand list starts its rotation at the first brand.
                hotBrandIndex = 0;
                getView().updateBrandList(select4Brand());
            }
        });
    }

    /**
     * Four brands from hotBrandIndex, wrapping to 0, then a placeholder entry with id -999 named
     * 更多. For example, 5 brands with index 3 give 3, 4, 0, 1 and leave index 2. An empty cache
     * gives an empty list with no placeholder.
     */
    private List<BrandEntity> select4Brand() {
        List<BrandEntity> hotBrandList = new ArrayList<>(5);
        if (CollectionUtils.isNotEmpty(hotBrands)) {
            for (int i = 0; i < 4; i++) {
                if (hotBrandIndex >= hotBrands.size()) {
                    hotBrandIndex = 0;
                }
                hotBrandList.add(hotBrands.get(hotBrandIndex));
                hotBrandIndex++;
            }
            BrandEntity entity = new BrandEntity();
            entity.setId(-999L);
            entity.setName("更多");
            hotBrandList.add(entity);
        }
        return hotBrandList;
    }


    public void getSearchHintTexts(long priceMin, long priceMax) {
        // The bounds are sent as given, with no clamping or scaling here. Failures do nothing.
        new GetDescriptionConfRequester(priceMin, priceMax).request(new McbdRequestCallback<DescriptionConfRsp>() {
            @Override
            public void onNetError(String errorMsg) {
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMsg) {
            }

            @Override
            public void onApiSuccess(DescriptionConfRsp rsp) {
                // The hint list reaches the view without an emptiness check.
                getView().updateSearchHintText(rsp.searchDescList);
            }
        });
    }

    /**
     * 点击拍照识车
     */
    public void getRecognitionCarFunc() {
        new HomeRecognitionCarFuncRequester().request(new McbdRequestCallback<HomeRecognitionCarFuncRsp>() {
            @Override
            public void onNetError(String errorMsg) {
                getView().hideRecognitionCarFunc();
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMsg) {
                getView().hideRecognitionCarFunc();
            }

            @Override
            public void onApiSuccess(HomeRecognitionCarFuncRsp rsp) {
                // The entry is shown only for a non-null response with visible set. A null
                // response, a network error or a failed load all hide it.
                if (rsp != null && rsp.visible) {
                    getView().showRecognitionCarFunc();
                } else {
                    getView().hideRecognitionCarFunc();
                }
            }
        });
    }

    /**
     * 弹窗
     */
    public void getHomeUserPopModel() {
        String cityCode = AreaContext.getInstance().getCurrentAreaCode();
        PriceRange priceRange = PriceRange.getCurrentPriceRange();
        // Reads the shared current price range: negative bounds become 0 and the others are
        // multiplied by 10000.
        long priceFrom = (priceRange.getMin() < 0) ? 0 : priceRange.getMin() * 10000L;
        long priceTo = (priceRange.getMax() < 0) ? 0 : priceRange.getMax() * 10000L;

        new HomeUserPopInfoRequester(cityCode,priceFrom,priceTo).request(new McbdRequestCallback<HomeUserPopEntity>() {
            @Override
            public void onApiSuccess(HomeUserPopEntity model) {
                // A null model shows nothing; failures are only logged.
                if(model != null){
                    getView().showHomeUserPop(model);
                }
            }

            @Override
            public void onNetError(String errorMsg) {
                LogUtils.debug(TAG, errorMsg);
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMsg) {
                LogUtils.debug(TAG, errorMsg);
            }
        });
    }

    /**
     * 发现车
     */
    public void getHomeWaterFallList(final boolean isLoadMore){
        PriceRange priceRange = PriceRange.getCurrentPriceRange();
        // Same bound rule as the popup request: negative bounds are sent as 0.
        long priceFrom = (priceRange.getMin() < 0) ? 0 : priceRange.getMin() * 10000L;
        long priceTo = (priceRange.getMax() < 0) ? 0 : priceRange.getMax() * 10000L;
        // The page counter moves when the request is built; a failed load-more steps it back.
        final int page = getCurrentPage(isLoadMore);
        new HomeWaterFallFlowRequester(page,priceFrom,priceTo).request(new McbdRequestCallback<ItemListHolder<HomePageMediaItem>>() {
            @Override
            public void onNetError(String errorMsg) {
                // Stepped back only while no newer call has moved the counter, so a stale failure
                // cannot undo a later page.
                if (isLoadMore && currentPage == page) {
                    currentPage--;
                }
                getView().getWaterFallNetError(errorMsg,isLoadMore);
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMsg) {
                if (isLoadMore && currentPage == page) {
                    currentPage--;
                }
                getView().getWaterFallError(errorMsg,isLoadMore);
            }

            @Override
            public void onApiSuccess(ItemListHolder<HomePageMediaItem> model) {
                // An empty page marks the end of the feed.
                getView().hasMorePage(CollectionUtils.isNotEmpty(model.itemList));
                getView().getWaterFallSuccess(model.itemList,isLoadMore);
            }
        });
    }

    /**
     * Load-more moves to the next page and a refresh restarts at 0. For example, after pages 0 and
     * 1, a load-more returns 2, and if it fails the counter returns to 1.
     */
    private int getCurrentPage(boolean isLoadMore){
        if(isLoadMore){
            currentPage++;
        }else {
            currentPage = 0;
        }
        return currentPage;
    }

}
