package cn.callalin.android.jifen.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.jifen.lib.JifenApi;

/**
 * 查询当前用户的积分
 */
public class JifenFetchApi extends JifenApi {

    public int getJifen() throws ApiException, HttpException, InternalException {
        Integer jifen = httpGetData("/api/open/user-jifen/get.htm", Integer.class);
        return jifen == null ? 0 : jifen;
    }
}
