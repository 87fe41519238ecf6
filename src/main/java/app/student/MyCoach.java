/*
 * Fetches the current user's coach as a MyCoachEntity with a parameterless GET. request() returns
 * the same object as a plain Object by delegating to fetchMyCoach().
 */
package app.student;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.BaseRequestApi;
import cn.callalin.android.mars.student.api.po.MyCoachEntity;

public class MyCoach extends BaseRequestApi {
    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return fetchMyCoach();
    }

    public MyCoachEntity fetchMyCoach() throws InternalException, ApiException, HttpException {
        return httpGet("/api/open/v3/coach-student/my-coach.htm").getData(MyCoachEntity.class);
    }
}
