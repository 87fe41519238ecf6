package com.solvino.qichebaojia.lib.api;

import com.solvino.qichebaojia.lib.model.entity.CarLibTopEntranceConfigEntity;
import com.solvino.qichebaojia.lib.model.entity.FirstGuideEntity;
import com.solvino.qichebaojia.lib.model.entity.LoanReplaceEntity;
import com.solvino.qichebaojia.lib.model.entity.NewEnergyTopEntrance;

import java.util.List;
import java.util.List;

/**
 * The switches and settings of the car-price screens that the remote config can set.
 */
public interface IRemoteConfigValueProvider {
    String getHost();

    int showPictureNumber();

    boolean showPhoneCall();

    boolean showDialogAfterQuery();

    int showBundle();

    boolean showPhotoListAskPrice();

    boolean showBundleAfterQuery();

    boolean showTestDriveTipInImagePage();

    boolean showDialogWhenExitDnaUserInfoPage();

    List<CarLibTopEntranceConfigEntity> getCarLibTopEntrance();

    FirstGuideEntity getFirstEnterGuide();

    List<NewEnergyTopEntrance> getNewEnergyTopEntrance();

    boolean showFiveStepLoan();

    boolean showPhotoDetailLoan();

    boolean showSerialDetailLoan();

    boolean showCalculatorLoan();

    boolean showAskPriceCallPhone();

    LoanReplaceEntity getAskPriceLoanReplace();

    boolean showCarDetailCalculatorInfo();
}
