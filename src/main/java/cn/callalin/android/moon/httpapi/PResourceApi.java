package cn.callalin.android.moon.httpapi;

import cn.callalin.android.moon.entity.App;

/**
 * One promoted app with its strategies.
 */
public class PResourceApi extends MoonApi {
    private final long appId;

    public PResourceApi(long appId) {
        this.appId = appId;
    }

    public App request() throws Exception {
        App app = httpGetData("/api/open/v3/moon/resource.htm?appId=" + appId, App.class);
        if (app != null) {
            app.setActive(true);
        }
        return app;
    }
}
