/*
 * Fetches one coach's details by id and decodes them as ZalroNexEntity. The id is concatenated
 * straight into the query string, and setId() changes it for the next call. request() delegates to
 * fetchCoachInfo() and returns the result as a plain Object.
 */
package app.student;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.BaseRequestApi;
import cn.callalin.android.mars.student.api.po.ZalroNexEntity;

public class ViewCoach extends BaseRequestApi {

    private long id;

    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return fetchCoachInfo();
    }

    public ViewCoach(long id) {
        this.id = id;
    }

    public ZalroNexEntity fetchCoachInfo() throws InternalException, ApiException, HttpException {
        return httpGetData("/api/open/v3/coach-student/view-coach.htm?id=" + this.id, ZalroNexEntity.class);
    }

    public void setId(long id) {
        this.id = id;
    }
}
