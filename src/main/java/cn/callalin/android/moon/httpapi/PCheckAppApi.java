package cn.callalin.android.moon.httpapi;

import android.text.TextUtils;

import cn.callalin.android.moon.entity.App;
import http.NameValuePair;

import java.util.List;

/**
 * The apps to promote to a client with the given apps installed, without strategies.
 */
public class PCheckAppApi extends MoonApi {
    private final List<String> installedApps;

    public PCheckAppApi(List<String> installedApps) {
        this.installedApps = installedApps;
    }

    public List<App> request() throws Exception {
        return PCheck3Api.activate(httpPostParams("/api/open/v3/moon/check-app.htm",
                new NameValuePair("packages", TextUtils.join(",", installedApps))).getDataArray(App.class));
    }
}
