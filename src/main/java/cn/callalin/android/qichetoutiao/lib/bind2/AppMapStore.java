/*
 * Stores a string-keyed map of App entries as one JSON string in a shared-preferences file. Every
 * call reads and parses the whole stored string again, and saving writes the whole map back.
 * saveApp adds or replaces one entry and commits. getApp and findAppByTrigger parse with a typed
 * reference so that values come back as App objects. The public appMap field is overwritten by
 * each call with the copy it just parsed.
 */
package cn.callalin.android.qichetoutiao.lib.bind2;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.PreferenceUtils2;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.moon.entity.App;
import cn.callalin.android.moon.entity.AppStrategy;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;
import java.util.Map;

public class AppMapStore {

    private static final String PREFS_FILE_NAME = "toutiao__moon_key_app_map_path";
    private static final String APP_MAP_KEY = "toutiao__moon_key_app_map";

    public Map<String, App> appMap;

    public boolean saveApp(String key, App app) {
        // An empty or missing string means nothing has been saved yet, so the map starts empty.
        String appMapStr = PreferenceUtils2.getSharedPreferences(PREFS_FILE_NAME).getString(APP_MAP_KEY, "");
        if (StringUtils.isNotEmpty(appMapStr)) {
            appMap = JSON.parseObject(appMapStr, Map.class);
        } else {
            appMap = new HashMap<>();
        }
        appMap.put(key, app);
        appMapStr = JSON.toJSONString(appMap);
        // commit writes synchronously before returning; the method returns true whatever commit
        // reports.
        PreferenceUtils2.getSharedPreferences(PREFS_FILE_NAME).edit().putString(APP_MAP_KEY, appMapStr).commit();
        return true;
    }

    public App getApp(String key) {
        String appMapStr = PreferenceUtils2.getSharedPreferences(PREFS_FILE_NAME).getString(APP_MAP_KEY, "");
        if (StringUtils.isNotEmpty(appMapStr)) {
            appMap = JSON.parseObject(appMapStr, new TypeReference<Map<String, App>>() {
            });
            return appMap.get(key);
        }
        // Null when nothing has been stored yet, as well as when the key is absent.
        return null;
    }

    public App findAppByTrigger(String key, int triggerValue) {
        String appMapStr = PreferenceUtils2.getSharedPreferences(PREFS_FILE_NAME).getString(APP_MAP_KEY, "");
        if (StringUtils.isNotEmpty(appMapStr)) {
            appMap = JSON.parseObject(appMapStr, new TypeReference<Map<String, App>>() {
            });
            App app = appMap.get(key);
            if (app != null && !CollectionUtils.isEmpty(app.getResources())) {
                for (int i = 0; i < app.getResources().size(); i++) {
                    AppStrategy strategy = app.getResources().get(i);
                    // The same key is used both for the map lookup and as the trigger to match.
                    // For example, findAppByTrigger("k", 3) returns the app only if one of its
                    // strategies has trigger "k" and trigger value "3".
                    if (strategy.getTrigger().equals(key) && strategy.getTriggerValue().equals(triggerValue + "")) {
                        return app;
                    }
                }
            }
        }
        return null;
    }
}
