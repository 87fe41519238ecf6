/*
 * Fetches a page of coaches for a city in a chosen sort order, as CoachItemData page data. All
 * four values are held as strings and sent verbatim, so the caller does any number formatting, for
 * example setPage("2"). Set them through the setters before calling fetchCoachPage() or request().
 */
package app.student;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.BaseRequestApi;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.student.api.po.CoachItemData;

public class CoachListPage extends BaseRequestApi {
    private String cityCode;
    private String limit;
    private String page;
    private String sortType;

    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return fetchCoachPage();
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    /**
     * No field has a default. A value that was never set is still handed to appendQueryParameter
     * rather than skipped.
     */
    public PageModuleData<CoachItemData> fetchCoachPage() throws InternalException, ApiException, HttpException {
        Uri.Builder buildUpon = Uri.parse("/api/open/v3/coach/list.htm").buildUpon();
        buildUpon.appendQueryParameter("cityCode", this.cityCode);
        buildUpon.appendQueryParameter("sortType", this.sortType);
        buildUpon.appendQueryParameter("page", this.page);
        buildUpon.appendQueryParameter("limit", this.limit);
        return httpGetPageData(buildUpon.toString(), CoachItemData.class);
    }
}
