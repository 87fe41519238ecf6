/*
 * Unbinds the coach of a coach-student link by sending the id in a GET query, and returns the
 * reply's boolean "data" field. setId() replaces the id for a later call.
 */
package app.student;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.BaseRequestApi;

public class UnbindCoach extends BaseRequestApi<Boolean> {

    private long id;

    public UnbindCoach(long id) {
        this.id = id;
    }

    @Override
    public Boolean request() throws InternalException, ApiException, HttpException {
        // The long id is concatenated straight into the query string.
        return httpGet("/api/open/v3/coach-student/unbind-coach.htm?id=" + this.id).getJsonObject().getBooleanValue("data");
    }

    public void setId(long id) {
        this.id = id;
    }
}
