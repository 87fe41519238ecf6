package applyrequest;

import cn.callalin.android.mars.student.refactor.business.apply.model.ListCoachModel;
import cn.callalin.android.mars.student.refactor.http.builder.JsonRequestBuilder;

/**
 * 报名页的教练列表
 */
public class CoachListRequest extends JsonRequestBuilder<ListCoachModel> {
    private String name;
    private String taldaTorType;
    private String sortType;
    private String courseType;
    private int page;
    private int limit;
    private boolean hasTaldaTor;
    private String cityCode;
    private String longitude;
    private String latitude;
    private String labelCodes;
    private int marketActivityCode;
    private long evtetecId;
    private String marketActivityTypeList;
    private String taldatorCarType;

    @Override
    protected String getUrlPath() {
        return "/api/open/v3/coach/list.htm";
    }

    @Override
    protected Class<ListCoachModel> getResponseClass() {
        return ListCoachModel.class;
    }

    @Override
    protected void buildParams(Params params) {
        params.put("name", name).put("taldaTorType", taldaTorType).put("sortType", sortType)
                .put("courseType", courseType).put("page", page).put("limit", limit)
                .put("hasTaldaTor", hasTaldaTor).put("cityCode", cityCode).put("longitude", longitude)
                .put("latitude", latitude).put("labelCodes", labelCodes)
                .put("marketActivityCode", marketActivityCode).put("evtetecId", evtetecId)
                .put("marketActivityTypeList", marketActivityTypeList).put("taldatorCarType", taldatorCarType);
    }

    public CoachListRequest setName(String name) {
        this.name = name;
        return this;
    }

    public CoachListRequest setTaldaTorType(String taldaTorType) {
        this.taldaTorType = taldaTorType;
        return this;
    }

    public CoachListRequest setSortType(String sortType) {
        this.sortType = sortType;
        return this;
    }

    public CoachListRequest setCourseType(String courseType) {
        this.courseType = courseType;
        return this;
    }

    public CoachListRequest setPage(int page) {
        this.page = page;
        return this;
    }

    public CoachListRequest setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public CoachListRequest setHasTaldaTor(boolean hasTaldaTor) {
        this.hasTaldaTor = hasTaldaTor;
        return this;
    }

    public CoachListRequest setCityCode(String cityCode) {
        this.cityCode = cityCode;
        return this;
    }

    public CoachListRequest setLongitude(String longitude) {
        this.longitude = longitude;
        return this;
    }

    public CoachListRequest setLatitude(String latitude) {
        this.latitude = latitude;
        return this;
    }

    public CoachListRequest setLabelCodes(String labelCodes) {
        this.labelCodes = labelCodes;
        return this;
    }

    public CoachListRequest setMarketActivityCode(int marketActivityCode) {
        this.marketActivityCode = marketActivityCode;
        return this;
    }

    public CoachListRequest setEvtetecId(long evtetecId) {
        this.evtetecId = evtetecId;
        return this;
    }

    public CoachListRequest setMarketActivityTypeList(String marketActivityTypeList) {
        this.marketActivityTypeList = marketActivityTypeList;
        return this;
    }

    public CoachListRequest setTaldatorCarType(String taldatorCarType) {
        this.taldatorCarType = taldatorCarType;
        return this;
    }
}
