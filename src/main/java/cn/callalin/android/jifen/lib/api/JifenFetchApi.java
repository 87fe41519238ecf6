package cn.callalin.android.jifen.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.jifen.lib.JifenApi;
import cn.callalin.android.jifen.lib.data.JifenHistory;

/**
 * 查询当前用户的积分与积分明细
 */
public class JifenFetchApi extends JifenApi {

    public int getJifen() throws ApiException, HttpException, InternalException {
        Integer jifen = httpGetData("/api/open/user-jifen/get.htm", Integer.class);
        return jifen == null ? 0 : jifen;
    }

    /**
     * 积分明细的第 page 页 (从 1 起)
     */
    public JifenHistory getJifenHistory(int page) throws ApiException, HttpException, InternalException {
        return httpGetData("/api/open/user-jifen/history.htm?page=" + page, JifenHistory.class);
    }
}
