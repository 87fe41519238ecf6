/*
 * Loads inquiry status, price lists and the user's registered school for one InquiryView.
 * refreshList fetches status and prices together, setPageIndex fetches prices only, and
 * loadCoachDetail fetches registration, status and school. Each loader returns its parts in an
 * Object array whose slots the matching success method casts back. Loaders that parse a status
 * store it in the InquiryStatusManager singleton, and a registered school that differs from the
 * selected one is announced by broadcast.
 */
package cn.callalin.android.mars.student.manager.impl;

import android.content.Intent;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.student.api.po.InquiryStatusData;
import cn.callalin.android.mars.student.api.po.SchoolInfo;
import cn.callalin.android.mars.student.manager.CoachListCallback;
import cn.callalin.android.mars.student.manager.eo.InquiryStatus;
import cn.callalin.android.mars.student.refactor.business.apply.model.PriceModel;
import cn.callalin.android.mars.student.refactor.common.manager.InquiryStatusManager;

import com.zenranix.elrozo.android.core.data.SchoolData;

import app.callback.ToastErrorCallback;
import app.student.BaomingRequest;
import app.student.InquiryStatus2;
import app.student.SchoolInfoRequest;
import app.student.UserBaomingList;

import apitask.TaskRunner;

import city.CityManager;

import view.InquiryView;

import java.util.List;

public class InquiryManagerImpl2 implements CoachListCallback {
    private InquiryView inquiryView;

    public InquiryManagerImpl2(InquiryView inquiryView) {
        this.inquiryView = inquiryView;
    }

    @Override
    public void refreshList() {
        TaskRunner.execute(new StatusPriceLoader(this));
    }

    @Override
    public void setPageIndex(int page) {
        // The page argument is not passed on. PriceLoader fetches the whole price list, and the
        // view appends it.
        TaskRunner.execute(new PriceLoader(this));
    }

    @Override
    public void loadCoachDetail(long id) {
        // id is used as the user offer id for the registration check.
        TaskRunner.execute(new InquiryStatusLoader(this, id));
    }

    /**
     * 获取询价状态信息和驾校信息
     */
    private static class InquiryStatusLoader extends ToastErrorCallback<InquiryManagerImpl2, Object[]> {
        private long userOfferId;

        public InquiryStatusLoader(InquiryManagerImpl2 calls, long userOfferId) {
            super(calls);
            this.userOfferId = userOfferId;
        }

        @Override
        public Object[] request() throws Exception {
            return fetchStatusAndSchool();
        }

        public Object[] fetchStatusAndSchool() throws Exception {
            // Slot 0 holds the registration Boolean and slot 1 the status data. Slot 2 holds the
            // SchoolInfo, and stays null when the user is not registered.
            Object[] result = new Object[3];

            BaomingRequest baomingRequest = new BaomingRequest();
            baomingRequest.setUserOfferId(userOfferId);
            boolean isBaoming = baomingRequest.request();
            result[0] = isBaoming;

            InquiryStatus2 InquiryStatus2 = new InquiryStatus2();
            // The status is requested for the city currently held by CityManager.
            InquiryStatus2.setCityCode(CityManager.getCityCode());
            InquiryStatusData statusData = InquiryStatus2.getInquiryStatus();
            result[1] = statusData;

            // The school request runs only after a positive registration check. An exception from
            // any of the requests ends the load before the result is returned.
            if (isBaoming) {
                SchoolInfoRequest infoRequest = new SchoolInfoRequest();
                SchoolInfo schoolData = infoRequest.fetchSchoolInfo();
                result[2] = schoolData;
            }

            return result;
        }

        @Override
        public void onApiSuccess(Object[] result) {
            applyStatus(result);
        }

        public void applyStatus(Object[] result) {
            InquiryManagerImpl2 calls = get();
            if (calls == null || calls.inquiryView.isFinishing()) {
                return;
            }
            // Slot 0 is always filled by fetchStatusAndSchool, so it can be unboxed here.
            boolean isBaoming = (Boolean) result[0];
            calls.inquiryView.hideProgress();
            InquiryStatusData statusData = (InquiryStatusData) result[1];
            // A null status leaves InquiryStatusManager unchanged.
            if (null != statusData) {
                InquiryStatus inquiryStatus = InquiryStatus.parseByInquiryStatusData(statusData);
                InquiryStatusManager.getInstance().setStatus(inquiryStatus);
            }
            if (isBaoming) {
                SchoolInfo schoolInfo = (SchoolInfo) result[2];
                SchoolData chooseSchoolData = new SchoolData();
                chooseSchoolData.schoolId = schoolInfo.getId();
                chooseSchoolData.schoolName = schoolInfo.getName();
                chooseSchoolData.schoolCode = schoolInfo.getCode();
                chooseSchoolData.cityCode = schoolInfo.getCityCode();
                chooseSchoolData.cityName = schoolInfo.getCityName();
                // Broadcasts only for a positive school id that differs from the selected one. For
                // example, id 12 with selected id 7 sends the broadcast, while id 12 with selected
                // id 12, or id 0, does not.
                if (chooseSchoolData.schoolId > 0
                        && CityManager.getSelectedSchoolId() != chooseSchoolData.schoolId) {
                    Intent intent = new Intent("cn.callalin.android.mars.student.ACTION_CHOOSE_SCHOOL_SUCCESS");
                    intent.putExtra("action_price_choose_success_extra_school", chooseSchoolData);
                    CallalinConfig.getContext().sendBroadcast(intent);
                }
            }

        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
            InquiryManagerImpl2 calls = get();
            if (calls != null && !calls.inquiryView.isFinishing()) {
                calls.inquiryView.showLoadError();
            }
        }
    }

    /**
     * 获取询价驾校列表
     */
    private static class PriceLoader extends ToastErrorCallback<InquiryManagerImpl2, List<PriceModel>> {
        public PriceLoader(InquiryManagerImpl2 calls) {
            super(calls);
        }

        @Override
        public List<PriceModel> request() throws Exception {
            return new UserBaomingList().listPrices();
        }

        @Override
        public void onApiSuccess(List<PriceModel> priceList) {
            InquiryManagerImpl2 calls = get();
            if (calls == null || calls.inquiryView.isFinishing()) {
                return;
            }
            // Appends to the list, where the refresh path's showPrices replaces it.
            calls.inquiryView.appendPrices(priceList);
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);

            InquiryManagerImpl2 calls = get();
            if (calls == null || calls.inquiryView.isFinishing()) {
                return;
            }
            // A failure here shows the load-more error, not the full load error.
            calls.inquiryView.showLoadMoreError();
        }
    }

    /**
     * 加载询价状态和驾校列表
     */
    private static class StatusPriceLoader extends ToastErrorCallback<InquiryManagerImpl2, Object[]> {
        public StatusPriceLoader(InquiryManagerImpl2 calls) {
            super(calls);
        }

        @Override
        public Object[] request() throws Exception {
            return fetchStatusAndPrices();
        }

        public Object[] fetchStatusAndPrices() throws Exception {
            // Slot 0 holds the status data and slot 1 the price list. The two requests run in that
            // order, and if either throws, no result is returned.
            Object[] result = new Object[2];

            InquiryStatus2 statusRequest = new InquiryStatus2();
            statusRequest.setCityCode(CityManager.getCityCode());
            InquiryStatusData statusData = statusRequest.getInquiryStatus();
            result[0] = statusData;

            UserBaomingList baomingList = new UserBaomingList();
            List<PriceModel> priceList = baomingList.listPrices();
            result[1] = priceList;

            return result;
        }

        @Override
        public void onApiSuccess(Object[] result) {
            applyStatusAndPrices(result);
        }

        public void applyStatusAndPrices(Object[] result) {
            InquiryManagerImpl2 calls = get();
            if (calls == null || calls.inquiryView.isFinishing()) {
                return;
            }
            InquiryStatusData statusData = (InquiryStatusData) result[0];
            List<PriceModel> priceList = (List<PriceModel>) result[1];

            InquiryStatus inquiryStatus = InquiryStatus.parseByInquiryStatusData(statusData);
            // The parsed status is stored in the shared manager before the view draws it together
            // with the prices.
            InquiryStatusManager.getInstance().setStatus(inquiryStatus);
            calls.inquiryView.showPrices(inquiryStatus, priceList);
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);

            InquiryManagerImpl2 calls = get();
            if (calls == null || calls.inquiryView.isFinishing()) {
                return;
            }
            calls.inquiryView.showLoadError();
        }
    }
}
