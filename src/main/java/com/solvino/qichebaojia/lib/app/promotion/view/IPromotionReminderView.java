package com.solvino.qichebaojia.lib.app.promotion.view;

import com.solvino.qichebaojia.lib.app.base.IBaseView;

public interface IPromotionReminderView extends IBaseView {
    void onGetMinPrice(long minPrice);
}
