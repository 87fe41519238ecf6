/*
 * Fetches one page of the evtetec list, filtered by cityCode, teachArea and sortType. Setters fill
 * the four string fields, and fetchSchoolList adds them as query parameters in that order.
 * httpGetPageData then maps the reply into a PageModuleData of SchoolItemData. request() only
 * delegates to fetchSchoolList.
 */
package app.student;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.BaseRequestApi;
import cn.callalin.android.mars.core.api.annotation.PostField;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.student.api.po.SchoolItemData;

/**
 * 获取学校列表
 */
public class SchoolListRequest extends BaseRequestApi {
    /**
     * The fields are read only when fetchSchoolList runs, so every setter must be called before
     * request().
     */
    @PostField
    private String cityCode;
    @PostField
    private String teachArea;
    @PostField
    private String sortType;
    @PostField
    private String page;

    /**
     * 获取学校列表
     *
     * @throws InternalException
     * @throws ApiException
     * @throws HttpException
     */
    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return fetchSchoolList();
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setTeachArea(String teachArea) {
        this.teachArea = teachArea;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    /**
     * The page is held as text. A null page goes out as the literal text "null", because
     * String.valueOf(Object) is used when the query is built.
     */
    public void setPage(String page) {
        this.page = page;
    }

    /**
     * 拉取学校列表
     */
    public PageModuleData<SchoolItemData> fetchSchoolList() throws InternalException, ApiException, HttpException {
        Uri.Builder schoolsBuilder = Uri.parse(ApiPaths.Endpoints.EVTETEC_LIST).buildUpon();
        schoolsBuilder.appendQueryParameter("cityCode", cityCode);
        schoolsBuilder.appendQueryParameter("teachArea", teachArea);
        schoolsBuilder.appendQueryParameter("sortType", sortType);
        schoolsBuilder.appendQueryParameter("page", String.valueOf(page));
        return httpGetPageData(schoolsBuilder.toString(), SchoolItemData.class);
    }
}
