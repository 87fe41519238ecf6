package saturn.api;

import java.util.List;
import java.util.Map;

import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import paging.FetchMoreResponse;
import paging.PageCursorRequest;

import cn.callalin.android.core.api.cache.CacheApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import saturn.SaturnManager;

/**
 * 社区接口：地址、签名与版本参数取自 SaturnManager
 */
public class BaseApi extends CacheApi {

    @Override
    protected String getApiHost() {
        return SaturnManager.getInstance().getApiHost();
    }

    @Override
    protected String getSignKey() {
        return SaturnManager.getInstance().getSignKey();
    }

    @Override
    protected Map<String, String> getExtraParams() {
        return SaturnManager.getInstance().buildExtraParams(null);
    }

    @Override
    public <T> T httpGetData(String path, Class<T> dataClass) throws ApiException, HttpException, InternalException {
        return super.httpGetData(path, dataClass);
    }

    @Override
    public <T> List<T> httpGetDataList(String path, Class<T> itemClass) throws ApiException, HttpException, InternalException {
        return super.httpGetDataList(path, itemClass);
    }

    /**
     * One page of a cursor-paged list: the page's cursor is sent, and the next cursor and whether
     * more pages remain are written back to the page model.
     */
    public <T> List<T> httpGetPageList(StringBuilder url, PageModel page, Class<T> itemClass)
            throws ApiException, HttpException, InternalException {
        PageCursorRequest request = new PageCursorRequest();
        request.setCursor(page.getCursor());
        FetchMoreResponse<T> response = httpGetFetchMoreResponse(url, request, itemClass);
        page.setNextPageCursor(response.getCursor());
        page.setHasMore(response.isHasMore());
        return response.getList();
    }
}
