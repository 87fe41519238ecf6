/*
 * Base client for the comment endpoints: a cache configuration copied from the defaults with a
 * different mode and timeout, a fixed host and sign key, extra parameters carrying the login
 * token, and a cursor-paged GET helper.
 */
package app.comment.api;

import paging.PageCursorRequest;

import cursor.CursorUrlUtil;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.cache.CacheApi;
import cn.callalin.android.core.api.cache.CacheConfig;
import cn.callalin.android.core.api.cache.CacheMode;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import java.util.HashMap;
import java.util.Map;

public class CommentCacheApi extends CacheApi {

    public CommentCacheApi() {
        // Every setting is copied from the default config except the cache mode, set to
        // REMOTE_FIRST, and the timeout, set to 10000; the built config then replaces the default
        // in defaultCacheConfig.
        defaultCacheConfig = CacheConfig.getDefaultConfig();
        CacheConfig.Builder builder = new CacheConfig.Builder();
        builder.setStorage(defaultCacheConfig.getStorage());
        builder.setCacheMode(CacheMode.REMOTE_FIRST);
        builder.setResponseParser(defaultCacheConfig.getResponseParser());
        builder.setKeyGenerator(defaultCacheConfig.getKeyGenerator());
        builder.setMaxCacheCount(defaultCacheConfig.getMaxCacheCount());
        builder.setExpirePolicy(defaultCacheConfig.getExpirePolicy());
        builder.setTimeout(10000L);
        defaultCacheConfig = builder.build();
    }

    public ApiResponse getPage(StringBuilder url, PageCursorRequest request) throws InternalException, ApiException, HttpException {
        // The cursor from the request is added to the caller's url builder before it is turned
        // into the request path.
        CursorUrlUtil.appendCursor(url, request);
        return httpGet(url.toString());
    }

    @Override
    protected String getApiHost() {
        return "https://comment-api.example";
    }

    @Override
    protected String getSignKey() {
        return "COMMENT_API_SIGN_KEY_PLACEHOLDER";
    }

    @Override
    protected Map<String, String> getExtraParams() {
        // A fresh map is built on each call, so the token follows whoever is logged in at that
        // moment; with no current user only _dianpingVersion is sent.
        Map<String, String> params = new HashMap<>();
        AuthUser authUser = AccountManager.getInstance().getCurrentUser();
        if (authUser != null) {
            params.put("authToken", authUser.getAuthToken());
        }
        params.put("_dianpingVersion", "2.1");
        return params;
    }
}
