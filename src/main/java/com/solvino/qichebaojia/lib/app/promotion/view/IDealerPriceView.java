package com.solvino.qichebaojia.lib.app.promotion.view;

import com.solvino.qichebaojia.lib.app.base.IBasePagingView;
import com.solvino.qichebaojia.lib.model.entity.DealerCarPriceEntity;
import java.util.List;

public interface IDealerPriceView extends IBasePagingView {
    void onGetPromotionListSuccess(List<DealerCarPriceEntity> dealerCarPriceEntities);

    void onGetPromotionListError(int errorCode, String msg);

    void onGetPromotionListMoreSuccess(List<DealerCarPriceEntity> dealerCarPriceEntities);

    void onGetPromotionListMoreError(int errorCode, String msg);
}
