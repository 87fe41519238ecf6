package com.solvino.qichebaojia.lib.api;

import com.solvino.qichebaojia.lib.model.entity.CarLibTopEntranceConfigEntity;
import com.solvino.qichebaojia.lib.model.entity.FirstGuideEntity;
import com.solvino.qichebaojia.lib.model.entity.LoanReplaceEntity;
import com.solvino.qichebaojia.lib.model.entity.NewEnergyTopEntrance;

import java.util.Collections;
import java.util.List;

/**
 * Local values for the host apps: every switch off and no configured entrances, until the remote
 * config sets them.
 */
public class RemoteConfigLocalValueProviders {

    public static class DefaultProvider implements IRemoteConfigLocalValueProvider {
        @Override
        public String getHost() {
            return null;
        }

        @Override
        public int showPictureNumber() {
            return 0;
        }

        @Override
        public boolean showPhoneCall() {
            return false;
        }

        @Override
        public boolean showDialogAfterQuery() {
            return false;
        }

        @Override
        public int showBundle() {
            return 0;
        }

        @Override
        public boolean showPhotoListAskPrice() {
            return false;
        }

        @Override
        public boolean showBundleAfterQuery() {
            return false;
        }

        @Override
        public boolean showTestDriveTipInImagePage() {
            return false;
        }

        @Override
        public boolean showDialogWhenExitDnaUserInfoPage() {
            return false;
        }

        @Override
        public List<CarLibTopEntranceConfigEntity> getCarLibTopEntrance() {
            return Collections.emptyList();
        }

        @Override
        public FirstGuideEntity getFirstEnterGuide() {
            return null;
        }

        @Override
        public List<NewEnergyTopEntrance> getNewEnergyTopEntrance() {
            return Collections.emptyList();
        }

        @Override
        public boolean showFiveStepLoan() {
            return false;
        }

        @Override
        public boolean showPhotoDetailLoan() {
            return false;
        }

        @Override
        public boolean showSerialDetailLoan() {
            return false;
        }

        @Override
        public boolean showCalculatorLoan() {
            return false;
        }

        @Override
        public boolean showAskPriceCallPhone() {
            return false;
        }

        @Override
        public LoanReplaceEntity getAskPriceLoanReplace() {
            return new LoanReplaceEntity();
        }

        @Override
        public boolean showCarDetailCalculatorInfo() {
            return false;
        }
    }

    /**
     * The driving-test app's values.
     */
    public static class RemoteConfigLocalValueElrozoWeizhangProvider extends DefaultProvider {
    }
}
