/*
 * Blocking HTTP calls for the apply screens. Each one first refuses to run on the main thread,
 * then builds a typed request, executes it and returns the parsed model. Most calls catch
 * RequestException, log it and return null, so callers must treat null as a failed request.
 * submitLeaveMessage instead reports the failure to the user with a toast. The school and coach
 * searches copy filter values from ListRequestModel and add the selected location's coordinates.
 */
package cn.callalin.android.mars.student.refactor.business.apply.http;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import app.location.CityLocationManager;
import cn.callalin.android.mars.core.refactor.common.model.LocationModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.ListCoachModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.ListCourseModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.ListSchoolModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.LiveListModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.RecommendEvteTecModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.SearchResultModel;
import cn.callalin.android.mars.student.refactor.business.apply.type.RoleType;
import cn.callalin.android.mars.student.refactor.http.exception.RequestException;
import cn.callalin.android.mars.student.refactor.http.model.BaseErrorModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import applyrequest.CoachListRequest;
import applyrequest.CourseListRequest;
import applyrequest.LeaveMessageRequest;
import applyrequest.LiveListRequest;
import applyrequest.RecommendRequest;
import applyrequest.SchoolListRequest;
import applyrequest.SearchResultRequest;

import java.util.List;

import jiakaokeyi.app.good.R;

public class ApplyHttpHelper {
    /**
     * Returns null when the request throws RequestException; an empty result comes back as a model
     * rather than null.
     */
    public static ListSchoolModel searchSchools(ListRequestModel requestModel) {
        // The thread check runs before any location lookup or request, so a main-thread call fails
        // right away with IllegalStateException.
        checkNotOnUiThread();

        // Both coordinates stay null when no location is selected, and the request is then sent
        // without position values.
        String locationLng = null, locationLat = null;
        if (CityLocationManager.getInstance().getSelectedLocation() != null) {
            LocationModel locationModel = CityLocationManager.getInstance().getSelectedLocation();
            // String.valueOf writes the coordinate in Java's default number form, for example
            // 116.4 becomes "116.4".
            locationLng = String.valueOf(locationModel.getLongitude());
            locationLat = String.valueOf(locationModel.getLatitude());
        }

        ListSchoolModel result = null;
        // The taldaTor fields, taldatorCarType and evtetecId of the request model are not sent for
        // schools.
        SchoolListRequest request = new SchoolListRequest()
                .setName(requestModel.getName())
                .setSortType(requestModel.getSortType())
                .setCourseType(requestModel.getCourseType())
                .setPage(requestModel.getPage())
                .setLimit(requestModel.getLimit())
                .setCityCode(requestModel.getCityCode())
                .setLongitude(locationLng)
                .setLatitude(locationLat)
                .setLabelCodes(requestModel.getLabelCodes())
                .setMarketActivityCode(requestModel.getMarketActivityCode())
                .setCourseTypeList(requestModel.getCourseTypeList())
                .setCourseClass(requestModel.getCourseClass())
                .setCounty(requestModel.getCounty())
                .setMarketActivityTypeList(requestModel.getMarketActivityTypeList())
                .setCourseActivityTypeList(requestModel.getCourseActivityTypeList());
        // Only RequestException is caught; any other runtime exception reaches the caller.
        try {
            result = request.build().execute();
        } catch (RequestException e) {
            // The log tag is the literal simple name of Exception, not the name of this class.
            LogUtils.debugThrowable(Exception.class.getSimpleName(), e);
        }
        return result;
    }

    /**
     * Unlike the school search, this sends the taldaTor type, hasTaldaTor, evtetecId and
     * taldatorCarType. It leaves out courseTypeList, courseClass, county and
     * courseActivityTypeList.
     */
    public static ListCoachModel searchCoaches(ListRequestModel requestModel) {
        checkNotOnUiThread();

        String locationLng = null, locationLat = null;
        if (CityLocationManager.getInstance().getSelectedLocation() != null) {
            LocationModel locationModel = CityLocationManager.getInstance().getSelectedLocation();
            locationLng = String.valueOf(locationModel.getLongitude());
            locationLat = String.valueOf(locationModel.getLatitude());
        }

        ListCoachModel result = null;
        CoachListRequest request = new CoachListRequest()
                .setName(requestModel.getName())
                .setTaldaTorType(requestModel.getTaldaTorType())
                .setSortType(requestModel.getSortType())
                .setCourseType(requestModel.getCourseType())
                .setPage(requestModel.getPage())
                .setLimit(requestModel.getLimit())
                .setHasTaldaTor(requestModel.isHasTaldaTor())
                .setCityCode(requestModel.getCityCode())
                .setLongitude(locationLng)
                .setLatitude(locationLat)
                .setLabelCodes(requestModel.getLabelCodes())
                .setMarketActivityCode(requestModel.getMarketActivityCode())
                .setEvtetecId(requestModel.getEvtetecId())
                .setMarketActivityTypeList(requestModel.getMarketActivityTypeList())
                .setTaldatorCarType(requestModel.getTaldatorCarType());
        try {
            result = request.build().execute();
        } catch (RequestException e) {
            LogUtils.debugThrowable(Exception.class.getSimpleName(), e);
        }
        return result;
    }

    /**
     * Sends only the keyword and returns null on RequestException.
     */
    public static SearchResultModel searchResults(String name1) {
        checkNotOnUiThread();
        SearchResultModel result = null;
        SearchResultRequest request = new SearchResultRequest().setKeyword(name1);
        try {
            result = request.build().execute();
        } catch (RequestException e) {
            LogUtils.debugThrowable(Exception.class.getSimpleName(), e);
        }
        return result;
    }

    public static ListCourseModel getCourseList(RoleType roleType, long courseId) {
        checkNotOnUiThread();
        ListCourseModel result = null;
        // The course id goes out as a decimal string, for example 42 becomes "42".
        CourseListRequest request = new CourseListRequest().setRoleType(roleType).setCourseId(String.valueOf(courseId));
        try {
            result = request.build().execute();
        } catch (RequestException e) {
            LogUtils.debugThrowable(Exception.class.getSimpleName(), e);
        }
        return result;
    }

    /**
     * Returns only the first recommended item, for example index 0 of a three-item list. It
     * returns null when the list is empty or the request throws RequestException.
     */
    public static RecommendEvteTecModel.RecommendItemInfo getRecommendItem() {
        checkNotOnUiThread();
        RecommendRequest request = new RecommendRequest();
        try {
            RecommendEvteTecModel model = request.build().execute();
            if (!CollectionUtils.isEmpty(model.getItemList())) {
                return model.getItemList().get(0);
            }
        } catch (RequestException e) {
            LogUtils.debugThrowable(Exception.class.getSimpleName(), e);
        }
        return null;
    }

    public static LiveListModel getLiveList() {
        checkNotOnUiThread();
        LiveListRequest request = new LiveListRequest();
        LiveListModel liveListModel = null;

        try {
            liveListModel = request.build().execute();
        } catch (RequestException e) {
            LogUtils.debugThrowable(Exception.class.getSimpleName(), e);
        }
        return liveListModel;
    }

    /**
     * The role type is sent as its toString() text and the id as a decimal string. On failure
     * nothing is logged; a toast is shown and null is returned.
     */
    public static BaseErrorModel submitLeaveMessage(CharSequence mobile, CharSequence name, CharSequence remark, RoleType roleType, long roleTypeId) {
        checkNotOnUiThread();
        BaseErrorModel result = null;
        LeaveMessageRequest request = new LeaveMessageRequest().setMobile(mobile)
                .setName(name).setRemark(remark).setRoleType(roleType.toString()).setRoleTypeId(String.valueOf(roleTypeId));
        try {
            result = request.build().execute();
        } catch (RequestException e) {
            // Either condition picks the generic message. A -1 error code uses it even when the
            // exception has text, and an empty message uses it for any code.
            if (StringUtils.isEmpty(e.getMessage()) || e.getErrorCode() == -1) {
                UiThreadUtils.toast(R.string.mars_student__leave_message_submit_failed);
            } else {
                UiThreadUtils.toast(e.getMessage());
            }
        }
        return result;
    }

    /**
     * Guard shared by every call here; it throws IllegalStateException when called on the main
     * thread.
     */
    private static void checkNotOnUiThread() {
        if (UiThreadUtils.isMainThread()) {
            throw new IllegalStateException("Cannot call in UI thread.");
        }
    }

    /**
     * A mutable holder of filter values with package-private fields. Unset fields keep Java
     * defaults: null, 0 or false. Each search method reads only its own subset.
     */
    public static class ListRequestModel implements BaseModel {
        String sortType;
        String courseType;
        int page;
        int limit;
        String name;
        String cityCode;
        String labelCodes;
        int marketActivityCode;
        /**
         * This field and taldatorCarType are separate fields with separate accessors, despite the
         * similar names.
         */
        String taldaTorType;
        String taldatorCarType;
        boolean hasTaldaTor;
        /**
         * Read only by searchCoaches.
         */
        long evtetecId;
        String marketActivityTypeList;
        String courseTypeList;
        String courseClass;
        String county;
        /**
         * Read only by searchSchools; unlike the other list-type filters, it is a list of integers
         * rather than a string.
         */
        List<Integer> courseActivityTypeList;

        public String getTaldatorCarType() {
            return taldatorCarType;
        }

        public void setTaldatorCarType(String taldatorCarType) {
            this.taldatorCarType = taldatorCarType;
        }

        public List<Integer> getCourseActivityTypeList() {
            return courseActivityTypeList;
        }

        public void setCourseActivityTypeList(List<Integer> courseActivityTypeList) {
            this.courseActivityTypeList = courseActivityTypeList;
        }

        public String getCourseTypeList() {
            return courseTypeList;
        }

        public void setCourseTypeList(String courseTypeList) {
            this.courseTypeList = courseTypeList;
        }

        public String getCourseClass() {
            return courseClass;
        }

        public void setCourseClass(String courseClass) {
            this.courseClass = courseClass;
        }

        public String getCounty() {
            return county;
        }

        public void setCounty(String county) {
            this.county = county;
        }

        public String getSortType() {
            return sortType;
        }

        public void setSortType(String sortType) {
            this.sortType = sortType;
        }

        public String getCourseType() {
            return courseType;
        }

        public void setCourseType(String courseType) {
            this.courseType = courseType;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getLimit() {
            return limit;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getLabelCodes() {
            return labelCodes;
        }

        public void setLabelCodes(String labelCodes) {
            this.labelCodes = labelCodes;
        }

        public int getMarketActivityCode() {
            return marketActivityCode;
        }

        /**
         * Read by both searches; SearchListFragment sets it to -1.
         */
        public void setMarketActivityCode(int marketActivityCode) {
            this.marketActivityCode = marketActivityCode;
        }

        public String getTaldaTorType() {
            return taldaTorType;
        }

        public void setTaldaTorType(String taldaTorType) {
            this.taldaTorType = taldaTorType;
        }

        public boolean isHasTaldaTor() {
            return hasTaldaTor;
        }

        /**
         * Read only by searchCoaches; the school request has no such field.
         */
        public void setHasTaldaTor(boolean hasTaldaTor) {
            this.hasTaldaTor = hasTaldaTor;
        }

        public long getEvtetecId() {
            return evtetecId;
        }

        public void setEvtetecId(long evtetecId) {
            this.evtetecId = evtetecId;
        }

        public String getMarketActivityTypeList() {
            return marketActivityTypeList;
        }

        /**
         * Unlike the other activity filters, this one is sent by both the school and coach
         * searches.
         */
        public void setMarketActivityTypeList(String marketActivityTypeList) {
            this.marketActivityTypeList = marketActivityTypeList;
        }
    }
}
