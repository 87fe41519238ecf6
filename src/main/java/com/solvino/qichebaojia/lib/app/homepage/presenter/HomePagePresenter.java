/*
 * Feeds the home page view: each public method starts one load (recommended series, hot brands,
 * user popup, browsing history, entrance ads, worth-buy list, short videos, guess-like feed) and
 * passes the result to the view through getView(). Recommended series and hot brands are cached in
 * fields and handed out in rotating slices, so repeated calls cycle through the cached list
 * instead of requesting it again. setCurrentPrice drops the brand cache when the price changes,
 * and a new price key triggers a fresh series request. The guess-like feed keeps its own page
 * number in currentPage, apart from the base-class cursor set by resetCursor.
 */
package com.solvino.qichebaojia.lib.app.homepage.presenter;

import android.text.TextUtils;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdLoadCallback;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;

import com.solvino.qichebaojia.lib.app.base.BasePagingPresenter;
import com.solvino.qichebaojia.lib.app.common.AreaContext;
import com.solvino.qichebaojia.lib.app.homepage.HomePageVideoItem;
import com.solvino.qichebaojia.lib.app.homepage.view.IHomePageFragmentView;
import com.solvino.qichebaojia.lib.model.dao.McbdDB;
import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.entity.HomePageGuessLikeEntity;
import com.solvino.qichebaojia.lib.model.entity.HomePageWorthBuyEntity;
import com.solvino.qichebaojia.lib.model.entity.HomeUserPopEntity;
import com.solvino.qichebaojia.lib.model.entity.PriceRange;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.entity.db.History;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.GetHotBrandListRequester;
import com.solvino.qichebaojia.lib.model.network.request.HomePageGuessLikeRequester;
import com.solvino.qichebaojia.lib.model.network.request.HomePageShortVideoRequester;
import com.solvino.qichebaojia.lib.model.network.request.HomePageWorthBuyRequester;
import com.solvino.qichebaojia.lib.model.network.request.HomeUserPopInfoRequester;
import com.solvino.qichebaojia.lib.model.network.request.HomepageHotSerialRequester;
import com.solvino.qichebaojia.lib.model.network.response.ItemListHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页presenter
 *
 */
public class HomePagePresenter extends BasePagingPresenter<IHomePageFragmentView> {

    private static final String TAG = "HomePagePresenter";
    /**
     * Price range last given to setCurrentPrice; while it is null, getHotBrandList asks for brands
     * with both bounds 0.
     */
    private PriceRange currentPrice = null;
    /**
     * Brands cached for currentPrice, replaced by each successful brand request and set to null
     * when the price changes; getHotBrandList only reuses it when it is not empty.
     */
    private List<BrandEntity> hotBrands = new ArrayList<>();
    /**
     * Index in hotBrands where the next select4Brand slice starts; it wraps back to 0 past the
     * end.
     */
    private int hotBrandIndex = 0;

    /**
     * Price key of the latest series request; a response that arrives for any other key is
     * discarded.
     */
    private String recommendSerialsPriceKey;
    private List<SerialEntity> recommendSerials = new ArrayList<>();
    /**
     * Index in recommendSerials where the next select3Serial slice starts. It is not reset when a
     * new list arrives.
     */
    private int currentHotSerialIndex = 0;
    /**
     * Guess-like feed page number, starting at 1 and moved only by getCurrentPage and the failure
     * step-back.
     */
    private int currentPage = 1;

    public HomePagePresenter(IHomePageFragmentView view) {
        setView(view);
        // Sets the base-class paging fields: no more pages, 20 per page, cursor 1.
        resetCursor();
    }

    public void setCurrentPrice(PriceRange currentPrice) {
        // equals is called on the stored range, so passing null while a range is stored counts as
        // a change. Passing an equal range keeps the cached brands and their rotation position.
        if (this.currentPrice == null || !this.currentPrice.equals(currentPrice)) {
            // 价格改变
            hotBrandIndex = 0;
            // Dropping the cache makes the next getHotBrandList request brands for the new price
            // instead of rotating the old ones.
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
        // When the key matches and series are cached, the next three are shown without a request.
        // Otherwise the key is stored before the request, so getHotSerialList's callback accepts
        // only this key's reply.
        if (TextUtils.equals(priceKey, recommendSerialsPriceKey) && !CollectionUtils.isEmpty(recommendSerials)) {
            getView().updateRecommendCars(select3Serial());
        } else {
            recommendSerialsPriceKey = priceKey;
            getHotSerialList(priceKey);
        }
    }

    private void getHotSerialList(final String priceKey) {
        // Both failure callbacks do nothing, so the view is not told about a failed series load.
        new HomepageHotSerialRequester(priceKey,true).request(new McbdRequestCallback<List<SerialEntity>>() {
            @Override
            public void onNetError(String errorMsg) {
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMsg) {
            }

            @Override
            public void onApiSuccess(List<SerialEntity> serials) {
                // Drops a slower reply to an earlier key, which would otherwise overwrite the
                // series for the key asked for last.
                if (recommendSerialsPriceKey == null || TextUtils.equals(recommendSerialsPriceKey, priceKey)) {
                    // currentHotSerialIndex carries over from the previous list; select3Serial
                    // wraps it to 0 if it is past the new list's end.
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
     * Takes three consecutive series from currentHotSerialIndex, wrapping to 0 past the end, and
     * leaves the index just after the last one taken. For example, 5 series with index 3 give
     * items 3, 4, 0 and leave index 1. With fewer than three series, items repeat: 2 series with
     * index 0 give 0, 1, 0. An empty cache gives an empty list.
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
        // Bounds are multiplied by 10000 before sending, so a range of 10 to 15 becomes 100000 to
        // 150000.
        long priceMin = currentPrice == null ? 0 : currentPrice.getMin() * 10000L;
        long priceMax = currentPrice == null ? 0 : currentPrice.getMax() * 10000L;
        // An empty cache triggers a request for the current price. Otherwise the next slice of
        // cached brands is shown with no request.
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
                // A null list tells the view the brand load failed; the cached brands are left as
                // they were.
                getView().updateBrandList(null);
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMsg) {
                getView().updateBrandList(null);
            }

            @Override
            public void onApiSuccess(List<BrandEntity> brands) {
                hotBrands = brands;
                // Each new brand list is handed out from its first entry.
                hotBrandIndex = 0;
                getView().updateBrandList(select4Brand());
            }
        });
    }

    /**
     * Builds four consecutive brands from hotBrandIndex, wrapping to 0, then appends a placeholder
     * entry with id -999 named 更多. For example, 6 brands with index 4 give brands 4, 5, 0, 1 and
     * leave index 2. With fewer than four brands some repeat. An empty cache gives an empty list
     * without the placeholder.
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

    /**
     * 首页 弹窗
     */
    public void getHomeUserPopModel() {
        String cityCode = AreaContext.getInstance().getCurrentAreaCode();
        PriceRange priceRange = PriceRange.getCurrentPriceRange();
        // Reads the shared current price range, not currentPrice. Negative bounds are sent as 0
        // and others are multiplied by 10000.
        long priceFrom = (priceRange.getMin() < 0) ? 0 : priceRange.getMin() * 10000L;
        long priceTo = (priceRange.getMax() < 0) ? 0 : priceRange.getMax() * 10000L;

        new HomeUserPopInfoRequester(cityCode,priceFrom,priceTo).request(new McbdRequestCallback<HomeUserPopEntity>() {
            @Override
            public void onApiSuccess(HomeUserPopEntity model) {
                // A null model shows no popup; both failure callbacks only log.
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


    public void getBrowsingHistory() {
        // The database read goes through CallalinConfig.execute, and the result reaches the view
        // through UiThreadUtils.post.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                List<History> histories = McbdDB.getInstance().listHistory();
                final List<SerialEntity> serialEntities = new ArrayList<>();
                // Rows whose conversion gives null are skipped. Duplicates, by
                // SerialEntity.equals, keep only their first position in listHistory order.
                for (History history : histories) {
                    SerialEntity entity = McbdDB.getInstance().History2SerialEntity(history);
                    if (entity != null && !serialEntities.contains(entity)) {
                        serialEntities.add(entity);
                    }
                }

                UiThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        // The view gets at most the first ten distinct series.
                        getView().updateHistoryList(CollectionUtils.size(serialEntities) > 10 ? serialEntities.subList(0, 10) : serialEntities);
                    }
                });
            }
        });
    }

    public void getEntranceList() {
        AdOptions.AdOptionsBuilder adOptionsBuilder = new AdOptions.AdOptionsBuilder(336);
        AdManager.getInstance().loadAd(adOptionsBuilder.build(), new AdLoadCallback() {
            @Override
            public void onAdLoaded(List<AdItemHandler> adItemHandlers) {
                // Only a non-empty ad list reaches the view. An empty list does nothing, and an
                // error is only logged.
                if (CollectionUtils.isNotEmpty(adItemHandlers)) {
                    LogUtils.debug(TAG, "获取到精选-entrance配置");
                    getView().getEntranceList(adItemHandlers);
                }
            }

            @Override
            public void onReceiveError(Throwable throwable) {
                LogUtils.debug(TAG, "没有获取到我页推荐配置");
            }
        });
    }

    public void getWorthBuyList(){
        String cityCode = AreaContext.getInstance().getCurrentAreaCode();
        PriceRange priceRange = PriceRange.getCurrentPriceRange();
        long priceFrom = (priceRange.getMin() < 0) ? 0 : priceRange.getMin() * 10000L;
        long priceTo = (priceRange.getMax() < 0) ? 0 : priceRange.getMax() * 10000L;

        new HomePageWorthBuyRequester(cityCode,priceFrom,priceTo).request(new McbdRequestCallback<ItemListHolder<HomePageWorthBuyEntity>>() {
            @Override
            public void onNetError(String errorMsg) {

            }

            @Override
            public void onFailLoaded(int errorCode, String errorMsg) {

            }

            @Override
            public void onApiSuccess(ItemListHolder<HomePageWorthBuyEntity> model) {
                // Only a non-empty list reaches the view; failures and empty results leave the
                // view unchanged.
                if(CollectionUtils.isNotEmpty(model.itemList)){
                    getView().getWorthBuyListSuccess(model.itemList);
                }
            }
        });
    }

    public void getHomeShortVideoList(){
        new HomePageShortVideoRequester(12).request(new McbdRequestCallback<ItemListHolder<HomePageVideoItem>>() {
            @Override
            public void onNetError(String errorMsg) {

            }

            @Override
            public void onFailLoaded(int errorCode, String errorMsg) {

            }

            @Override
            public void onApiSuccess(ItemListHolder<HomePageVideoItem> model) {
                // itemList goes to the view without an emptiness check; failures do nothing.
                getView().getShortVideoListSuccess(model.itemList);
            }
        });
    }

    public void getGuessLikeFlowList(final boolean isLoadMore){
        PriceRange priceRange = PriceRange.getCurrentPriceRange();
        long priceFrom = (priceRange.getMin() < 0) ? 0 : priceRange.getMin() * 10000L;
        long priceTo = (priceRange.getMax() < 0) ? 0 : priceRange.getMax() * 10000L;
        // getCurrentPage moves the page counter when the request is built, not on success; a
        // failed load-more steps it back.
        final int page = getCurrentPage(isLoadMore);
        new HomePageGuessLikeRequester(page,priceFrom,priceTo).request(new McbdRequestCallback<ItemListHolder<HomePageGuessLikeEntity>>() {
            @Override
            public void onNetError(String errorMsg) {
                // The counter is stepped back only if no later call has moved it since this
                // request. Otherwise currentPage belongs to the newer request and is left alone.
                if (isLoadMore && currentPage == page) {
                    currentPage--;
                }
                getView().getGuessLikeListNetError(errorMsg,isLoadMore);
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMsg) {
                if (isLoadMore && currentPage == page) {
                    currentPage--;
                }
                getView().getGuessLikeListError(errorMsg,isLoadMore);
            }

            @Override
            public void onApiSuccess(ItemListHolder<HomePageGuessLikeEntity> model) {
                // An empty page is read as the end of the feed; a non-empty one lets the view ask
                // for more.
                getView().hasMorePage(CollectionUtils.isNotEmpty(model.itemList));
                getView().getGuessLikeListSuccess(model.itemList,isLoadMore);
            }
        });
    }

    /**
     * Load-more advances to the next page and any other call restarts at page 1. For example,
     * after pages 1 and 2, a load-more returns 3, and if it fails the counter goes back to 2.
     */
    private int getCurrentPage(boolean isLoadMore){
        if(isLoadMore){
            currentPage++;
        }else {
            currentPage = 1;
        }
        return currentPage;
    }
}
