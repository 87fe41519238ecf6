/*
 * Loads related-list data for the reputation detail page. The request is built from the current
 * area code of AreaContext and the given series id and sent through
 * ReputationDetailRelevantRequester. On API success the returned entity goes to the attached
 * IReputationDetailView. Network errors and API failures are only logged at debug level, so in
 * those cases the view gets no callback at all.
 */
package com.solvino.qichebaojia.lib.app.reputation;

import cn.callalin.android.core.utils.LogUtils;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.common.AreaContext;
import com.solvino.qichebaojia.lib.app.reputation.view.IReputationDetailView;
import com.solvino.qichebaojia.lib.model.entity.ReputationDetailRelevantEntity;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;

/**
 * 口碑详情
 */
public class ReputationDetailPresenter extends BasePresenter<IReputationDetailView> {
    /**
     * 获取详情页相关列表
     */
    public void getAskPriceGuideList(long seriesId) {
        // The area code is read when the method is called, so a later area change needs a new
        // call.
        String areaCode = AreaContext.getInstance().getCurrentAreaCode();
        ReputationDetailRelevantRequester requester = new ReputationDetailRelevantRequester(areaCode, seriesId);
        requester.request(new McbdRequestCallback<ReputationDetailRelevantEntity>() {
            @Override
            public void onNetError(String msg) {
                LogUtils.debug("tag", msg);
            }

            @Override
            public void onFailLoaded(int errorCode, String msg) {
                LogUtils.debug("tag", msg);
            }

            @Override
            public void onApiSuccess(ReputationDetailRelevantEntity reputationDetailRelevantEntity) {
                // getView() is read when the response arrives, not when the request is sent.
                getView().onGetReputationRelevantList(reputationDetailRelevantEntity);
            }
        });
    }


}
