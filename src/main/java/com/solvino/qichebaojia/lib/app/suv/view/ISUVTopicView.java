package com.solvino.qichebaojia.lib.app.suv.view;

import com.solvino.qichebaojia.lib.app.base.IBaseView;
import com.solvino.qichebaojia.lib.model.entity.SUVTopicEntity;

public interface ISUVTopicView extends IBaseView {
    void onGetTopicInfo(SUVTopicEntity suvTopicEntity);

    void onGetTopicInfoFailed(String tips);
}
