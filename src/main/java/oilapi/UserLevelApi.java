package oilapi;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.saturn.owners.model.UserLevelData;

import saturn.api.BaseApi;

/**
 * 当前用户的等级、金币与余额
 */
public class UserLevelApi extends BaseApi {

    public UserLevelData getUserLevelData() throws InternalException, ApiException, HttpException {
        return httpGetData("/api/open/oil/my-level.htm", UserLevelData.class);
    }
}
