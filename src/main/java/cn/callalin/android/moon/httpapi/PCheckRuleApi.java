package cn.callalin.android.moon.httpapi;

import android.text.TextUtils;

import cn.callalin.android.moon.entity.App;
import http.NameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * The strategies of the given apps.
 */
public class PCheckRuleApi extends MoonApi {
    private final List<App> apps;

    public PCheckRuleApi(List<App> apps) {
        this.apps = apps;
    }

    public List<App> request() throws Exception {
        List<String> ids = new ArrayList<>();
        for (App app : apps) {
            if (app != null) {
                ids.add(String.valueOf(app.getAppId()));
            }
        }
        List<App> list = httpPostParams("/api/open/v3/moon/check-rule.htm",
                new NameValuePair("appIds", TextUtils.join(",", ids))).getDataArray(App.class);
        return list != null ? list : new ArrayList<App>();
    }
}
