package com.solvino.qichebaojia.lib.app.quotation.presenter;

import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdView;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.common.AreaContext;
import com.solvino.qichebaojia.lib.app.quotation.view.ICarLibraryHeaderView;
import com.solvino.qichebaojia.lib.model.dao.McbdDB;
import com.solvino.qichebaojia.lib.model.entity.CarCountByConditionEntity;
import com.solvino.qichebaojia.lib.model.entity.EntranceInfo;
import com.solvino.qichebaojia.lib.model.entity.FuncDescriptionEntity;
import com.solvino.qichebaojia.lib.model.entity.PriceRange;
import com.solvino.qichebaojia.lib.model.entity.db.History;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.ConditionSelectCarRequester;
import com.solvino.qichebaojia.lib.model.network.request.FuncDescriptionRequester;
import com.solvino.qichebaojia.lib.model.network.request.GetQuotationEntranceRequester;
import com.solvino.qichebaojia.lib.model.network.request.GetQuotationTagRequester;
import com.solvino.qichebaojia.lib.model.network.response.ItemListHolder;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The brand list's header: entrances, price tags, the car count for any condition, the
 * recommendations (browsing history first) and the top banner.
 */
public class CarLibraryHeaderViewPresenter extends BasePresenter<ICarLibraryHeaderView> {
    private static final int AD_ID_TOP_BANNER = 337;

    public CarLibraryHeaderViewPresenter(UserBehaviorStatProviderA statProvider, ICarLibraryHeaderView view) {
        super(statProvider);
        setView(view);
    }

    public void getFuncEntranceList() {
        new GetQuotationEntranceRequester().request(new McbdRequestCallback<List<EntranceInfo>>() {
            @Override
            public void onApiSuccess(List<EntranceInfo> data) {
                getView().onGetFuncEntranceList(data);
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
                getView().onGetFuncEntranceList(null);
            }

            @Override
            public void onNetError(String message) {
                getView().onGetFuncEntranceList(null);
            }
        });
    }

    public void getChooseCarCount() {
        new ConditionSelectCarRequester(null).request(new McbdRequestCallback<CarCountByConditionEntity>() {
            @Override
            public void onApiSuccess(CarCountByConditionEntity data) {
                getView().updateChooseCarCount(data);
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
            }

            @Override
            public void onNetError(String message) {
            }
        });
    }

    public void getTopBannerAd(AdView adView) {
        AdManager.getInstance().showAdInView(adView, new AdOptions.AdOptionsBuilder(AD_ID_TOP_BANNER).build(), new AdListener() {
            @Override
            public void onAdLoaded(List<AdItemHandler> ads) {
                getView().onGetTopBannerAd();
            }

            @Override
            public void onReceiveError(Throwable error) {
            }

            @Override
            public void onAdDismiss() {
            }

            @Override
            public void onLeaveApp() {
            }
        });
    }

    /**
     * The tags for the price range key, from the bundled tag table.
     */
    public void getTagsByPriceKey(final String priceKey) {
        new GetQuotationTagRequester().request(new McbdRequestCallback<Map<String, List<EntranceInfo>>>() {
            @Override
            public void onApiSuccess(Map<String, List<EntranceInfo>> data) {
                if (data != null) {
                    getView().updateTag(data.get(priceKey));
                }
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
            }

            @Override
            public void onNetError(String message) {
            }
        });
    }

    public void getFuncDescription() {
        PriceRange range = PriceRange.getCurrentPriceRange();
        new FuncDescriptionRequester(AreaContext.getInstance().getCurrentAreaCode(), range.getMin() * 10000L,
                range.getMax() * 10000L).request(new McbdRequestCallback<ItemListHolder<FuncDescriptionEntity>>() {
            @Override
            public void onApiSuccess(ItemListHolder<FuncDescriptionEntity> data) {
                List<FuncDescriptionEntity> list = new ArrayList<>();
                list.add(getBrowseHistoryEntity());
                if (data != null && data.getItemList() != null) {
                    list.addAll(data.getItemList());
                }
                getView().onGetFuncDescriptionList(list);
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
            }

            @Override
            public void onNetError(String message) {
            }
        });
    }

    /**
     * The first recommendation: the serials last browsed.
     */
    public FuncDescriptionEntity getBrowseHistoryEntity() {
        FuncDescriptionEntity entity = new FuncDescriptionEntity();
        entity.setTitle("浏览历史");
        entity.setDescription("暂无浏览记录");
        entity.setActionUrl("http://car.nav.callalin.cn/myviewdhistory");
        List<String> names = new ArrayList<>();
        for (History history : McbdDB.getInstance().listHistory(0)) {
            if (history.getSerialName() != null) {
                names.add(history.getSerialName());
            }
        }
        entity.setHistoryList(names);
        return entity;
    }
}
