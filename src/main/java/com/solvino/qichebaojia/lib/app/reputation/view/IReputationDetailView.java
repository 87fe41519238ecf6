package com.solvino.qichebaojia.lib.app.reputation.view;

import com.solvino.qichebaojia.lib.app.base.IBasePagingView;
import com.solvino.qichebaojia.lib.model.entity.ReputationDetailRelevantEntity;
import com.solvino.qichebaojia.lib.model.entity.ReputationEntity;
import com.solvino.qichebaojia.lib.model.network.response.ReputationRsp;

import java.util.List;

public interface IReputationDetailView extends IBasePagingView {
    void onGetReputationRelevantList(ReputationDetailRelevantEntity relevantEntity);

    void onGetReputationListNetError(String message);

    void onGetReputationListError(int errCode, String errMsg);

    void onGetReputationLis(List<ReputationEntity> reputationEntities, ReputationRsp reputationRsp);

    void onGetMoreReputationListNetError(String errMsg);

    void onGetMoreReputationListError(int errCode, String errMsg);

    void onGetMoreReputationList(List<ReputationEntity> reputationEntities, ReputationRsp rsp);
}
