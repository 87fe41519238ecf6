/*
 * Fetches the query config and answers through a single callback: the parsed config on success,
 * null on a network error or a server error code. load is the variant without a city and passes an
 * empty code and -1 to loadByCity. Callers must therefore handle a null config.
 */
package cn.callalin.drunkremind.android.lib.detail;

import cn.callalin.drunkremind.android.lib.base.ApiCallback;
import cn.callalin.drunkremind.android.lib.model.entity.QueryConfig;

import api.QueryConfigRequest;

/**
 * 请求查询配置，失败时回调 null
 */
public class QueryConfigLoader {
    public interface QueryConfigCallback {
        void onConfigLoaded(QueryConfig config);
    }

    public static void load(QueryConfigCallback callback) {
        loadByCity("", -1, callback);
    }

    public static void loadByCity(String cityCode, int cityId, final QueryConfigCallback callback) {
        new QueryConfigRequest()
                .requestByCity(cityCode, cityId)
                .execute(new ApiCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleConfig((QueryConfig) o);
                    }

                    public void handleConfig(QueryConfig config) {
                        callback.onConfigLoaded(config);
                    }

                    @Override
                    protected void onNetError(String message) {
                        // Both failure paths report null rather than an error, so callers cannot
                        // tell a failed request apart from one of the other failure kinds.
                        callback.onConfigLoaded(null);
                    }

                    @Override
                    protected void onError(int errorCode, String message) {
                        callback.onConfigLoaded(null);
                    }
                });
    }
}
