package app.student;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.BaseRequestApi;
import cn.callalin.android.mars.student.api.po.SchoolInfo;

/**
 * 获取驾校信息
 */
public class SchoolInfoRequest extends BaseRequestApi {

    /**
     * 获取驾校信息
     * @throws InternalException
     * @throws ApiException
     * @throws HttpException
     */
    @Override
    public Object request() throws InternalException, ApiException, HttpException {
        return fetchSchoolInfo();
    }

    public SchoolInfoRequest() {
        super();
    }

    /**
     * 获取驾校信息
     * @throws InternalException
     * @throws ApiException
     * @throws HttpException
     */
    public SchoolInfo fetchSchoolInfo() throws InternalException, ApiException, HttpException {
        // Requests baoming-evtetec-info with no parameters and maps the result to SchoolInfo.
        return httpGetData(ApiPaths.Endpoints.BAOMING_EVTETEC_INFO, SchoolInfo.class);
    }
}
