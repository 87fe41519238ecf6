package applyrequest;

import android.text.TextUtils;

import cn.callalin.android.mars.student.refactor.business.apply.model.ListSchoolModel;
import cn.callalin.android.mars.student.refactor.http.builder.JsonRequestBuilder;

import java.util.List;

/**
 * 报名页的驾校列表
 */
public class SchoolListRequest extends JsonRequestBuilder<ListSchoolModel> {
    private String name;
    private String sortType;
    private String courseType;
    private int page;
    private int limit;
    private String cityCode;
    private String longitude;
    private String latitude;
    private String labelCodes;
    private int marketActivityCode;
    private String courseTypeList;
    private String courseClass;
    private String county;
    private String marketActivityTypeList;
    private List<Integer> courseActivityTypeList;

    @Override
    protected String getUrlPath() {
        return "/api/open/v3/evtetec/list.htm";
    }

    @Override
    protected Class<ListSchoolModel> getResponseClass() {
        return ListSchoolModel.class;
    }

    @Override
    protected void buildParams(Params params) {
        params.put("name", name).put("sortType", sortType).put("courseType", courseType)
                .put("page", page).put("limit", limit).put("cityCode", cityCode)
                .put("longitude", longitude).put("latitude", latitude).put("labelCodes", labelCodes)
                .put("marketActivityCode", marketActivityCode).put("courseTypeList", courseTypeList)
                .put("courseClass", courseClass).put("county", county)
                .put("marketActivityTypeList", marketActivityTypeList)
                .put("courseActivityTypeList", courseActivityTypeList == null ? null : TextUtils.join(",", courseActivityTypeList));
    }

    public SchoolListRequest setName(String name) {
        this.name = name;
        return this;
    }

    public SchoolListRequest setSortType(String sortType) {
        this.sortType = sortType;
        return this;
    }

    public SchoolListRequest setCourseType(String courseType) {
        this.courseType = courseType;
        return this;
    }

    public SchoolListRequest setPage(int page) {
        this.page = page;
        return this;
    }

    public SchoolListRequest setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public SchoolListRequest setCityCode(String cityCode) {
        this.cityCode = cityCode;
        return this;
    }

    public SchoolListRequest setLongitude(String longitude) {
        this.longitude = longitude;
        return this;
    }

    public SchoolListRequest setLatitude(String latitude) {
        this.latitude = latitude;
        return this;
    }

    public SchoolListRequest setLabelCodes(String labelCodes) {
        this.labelCodes = labelCodes;
        return this;
    }

    public SchoolListRequest setMarketActivityCode(int marketActivityCode) {
        this.marketActivityCode = marketActivityCode;
        return this;
    }

    public SchoolListRequest setCourseTypeList(String courseTypeList) {
        this.courseTypeList = courseTypeList;
        return this;
    }

    public SchoolListRequest setCourseClass(String courseClass) {
        this.courseClass = courseClass;
        return this;
    }

    public SchoolListRequest setCounty(String county) {
        this.county = county;
        return this;
    }

    public SchoolListRequest setMarketActivityTypeList(String marketActivityTypeList) {
        this.marketActivityTypeList = marketActivityTypeList;
        return this;
    }

    public SchoolListRequest setCourseActivityTypeList(List<Integer> courseActivityTypeList) {
        this.courseActivityTypeList = courseActivityTypeList;
        return this;
    }
}
