/*
 * Sends a coach invitation for a coach-student link by putting its id in a GET query, and returns
 * the reply's boolean "data" field. setId() replaces the id for a later call.
 */
package app.student;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.BaseRequestApi;

public class InviteCoach extends BaseRequestApi<Boolean> {
    private long id;

    public InviteCoach(long id) {
        this.id = id;
    }

    @Override
    public Boolean request() throws InternalException, ApiException, HttpException {
        // The id is concatenated straight into the query string. Since it is a long, it needs no
        // escaping.
        return httpGet("/api/open/v3/coach-student/invite-coach.htm?id=" + this.id).getJsonObject().getBooleanValue("data");
    }

    public void setId(long id) {
        this.id = id;
    }
}
