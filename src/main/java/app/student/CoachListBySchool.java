/*
 * Requests the coaches of one school within a training field and parses the reply into page data
 * of CoachEntity. It uses the same list path as CoachListPage but sends school and field ids
 * instead of city, sort and paging. Both ids are fixed at construction and there are no setters.
 */
package app.student;

import android.net.Uri;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.BaseRequestApi;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.student.api.po.CoachEntity;

public class CoachListBySchool extends BaseRequestApi {
    private long schoolId;
    private long trainFieldId;

    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return fetchCoachesBySchool();
    }

    public CoachListBySchool(long schoolId, long trainFieldId) {
        this.schoolId = schoolId;
        this.trainFieldId = trainFieldId;
    }

    /**
     * Returns the typed page. request() hands back the same object as a plain Object.
     */
    public PageModuleData<CoachEntity> fetchCoachesBySchool() throws InternalException, ApiException, HttpException {
        Uri.Builder buildUpon = Uri.parse("/api/open/v3/coach/list.htm").buildUpon();
        // The school id is sent under the name "evtetecId". Both ids are always sent, including 0.
        buildUpon.appendQueryParameter("evtetecId", String.valueOf(this.schoolId));
        buildUpon.appendQueryParameter("trainFieldId", String.valueOf(this.trainFieldId));
        return httpGetPageData(buildUpon.toString(), CoachEntity.class);
    }
}
