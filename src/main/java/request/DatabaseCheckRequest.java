/*
 * Fetches the database-check endpoint with GET and maps its data to SchoolDbUpdate.
 */
package request;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.BaseApi;
import cn.callalin.android.mars.student.refactor.common.model.SchoolDbUpdate;

public class DatabaseCheckRequest extends BaseApi {
    
    private static final String DATABASE_CHECK_PATH = "/api/open/v3/database/check.htm";
    
    /**
     * Blocking call; HTTP, API and internal errors propagate to the caller unchanged.
     */
    public SchoolDbUpdate checkDatabase() throws InternalException, ApiException, HttpException {
        return httpGet(DATABASE_CHECK_PATH).getData(SchoolDbUpdate.class);
    }
    
}
