package app.api2;

import http.NameValuePair;
import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import java.util.ArrayList;
import java.util.List;

/**
 * 实名认证: 提交姓名与身份证号, 返回服务端是否认证通过
 */
public class RealNameApi extends BaseApi {

    public Boolean authRealName(String name, String idNumber) throws InternalException, ApiException, HttpException {
        return postRealName("/api/open/v3/real-name/auth.htm", name, idNumber);
    }

    public Boolean updateRealName(String name, String idNumber) throws InternalException, ApiException, HttpException {
        return postRealName("/api/open/v3/real-name/update.htm", name, idNumber);
    }

    private Boolean postRealName(String path, String name, String idNumber) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("name", name));
        params.add(new NameValuePair("idNumber", idNumber));
        ApiResponse response = httpPost(path, params);
        return response.getData(false);
    }
}
