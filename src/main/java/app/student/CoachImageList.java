/*
 * Fetches one page of a coach's images and parses the reply into page data of
 * EnvironmentItemEntity. request() only delegates to fetchCoachImages(), so callers who want the
 * typed page call that method directly. Page defaults to 1 and limit to 25 unless a constructor or
 * setter replaces them.
 */
package app.student;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.BaseRequestApi;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.student.api.po.EnvironmentItemEntity;

public class CoachImageList extends BaseRequestApi {
    private long coachId;
    /**
     * Sent as the "limit" query parameter. The third constructor stores its pageSize here.
     */
    private int limit = 25;
    private int page = 1;

    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return fetchCoachImages();
    }

    public CoachImageList(long coachId) {
        this.coachId = coachId;
    }

    public CoachImageList(long coachId, int page) {
        this.coachId = coachId;
        this.page = page;
    }

    public CoachImageList(long coachId, int page, int pageSize) {
        this.coachId = coachId;
        this.page = page;
        this.limit = pageSize;
    }

    /**
     * The URL is rebuilt from the fields on every call, so setters used between calls change the
     * next request. With the defaults, coachId 7 yields list.htm?coachId=7&page=1&limit=25.
     */
    public PageModuleData<EnvironmentItemEntity> fetchCoachImages() throws InternalException, ApiException, HttpException {
        Uri.Builder buildUpon = Uri.parse("/api/open/v3/coach-image/list.htm").buildUpon();
        buildUpon.appendQueryParameter("coachId", String.valueOf(this.coachId));
        buildUpon.appendQueryParameter("page", String.valueOf(this.page));
        buildUpon.appendQueryParameter("limit", String.valueOf(this.limit));
        return httpGetPageData(buildUpon.toString(), EnvironmentItemEntity.class);
    }

    public void setCoachId(long coachId) {
        this.coachId = coachId;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
