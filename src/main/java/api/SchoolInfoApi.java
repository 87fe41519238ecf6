package api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.saturn.core.api.data.SchoolInfoJsonData;

import saturn.api.BaseApi;

/**
 * 社区用户所在驾校的接口
 */
public class SchoolInfoApi extends BaseApi {

    public SchoolInfoJsonData getSchoolInfo(String userId) throws InternalException, ApiException, HttpException {
        return httpGetData("/api/open/user/school-info.htm?userId=" + userId, SchoolInfoJsonData.class);
    }
}
