package cn.callalin.android.moon.httpapi;

import android.text.TextUtils;

import cn.callalin.android.moon.entity.App;
import http.NameValuePair;

import java.util.List;

/**
 * The apps to promote to a client with the given apps installed, with their strategies.
 */
public class PCheck3Api extends MoonApi {
    private final List<String> installedApps;

    public PCheck3Api(List<String> installedApps) {
        this.installedApps = installedApps;
    }

    public List<App> request() throws Exception {
        return activate(httpPostParams("/api/open/v3/moon/check3.htm",
                new NameValuePair("packages", TextUtils.join(",", installedApps))).getDataArray(App.class));
    }

    static List<App> activate(List<App> apps) {
        if (apps != null) {
            for (App app : apps) {
                app.setActive(true);
            }
        }
        return apps;
    }
}
