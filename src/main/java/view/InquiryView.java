package view;

import cn.callalin.android.mars.student.manager.eo.InquiryStatus;
import cn.callalin.android.mars.student.refactor.business.apply.model.PriceModel;

import java.util.List;

/**
 * The screen of the learner's price offers: the inquiry status with the first offers, then more
 * pages of offers.
 */
public interface InquiryView {
    void showPrices(InquiryStatus status, List<PriceModel> models);

    void showLoadError();

    void appendPrices(List<PriceModel> models);

    void showLoadMoreError();

    void showCancelSuccess();

    void hideProgress();

    boolean isFinishing();
}
