package saturn.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.saturn.sdk.data.UserJsonData;

/**
 * 社区用户资料接口
 */
public class UserApi extends BaseApi {

    private static final String USER_PATH = "/api/open/user/view.htm?userId=";

    public UserJsonData getUserJsonData(String userId) throws InternalException, ApiException, HttpException {
        return httpGetData(USER_PATH + userId, UserJsonData.class);
    }
}
