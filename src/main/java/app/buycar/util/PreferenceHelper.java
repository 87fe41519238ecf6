/*
 * Static access to the app's default SharedPreferences, which is fetched from
 * CallalinConfig.getContext() on every call. Each getter returns the supplied default when the key
 * is absent. Each setter opens an editor, changes one key and calls apply, so the in-memory value
 * updates at once while the disk write happens in the background. The string constants are the
 * shared key names for saved filter selections, first-open state, the detail pager index, the
 * inquiry dialog type and the price filter mode.
 */
package app.buycar.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cn.callalin.android.core.config.CallalinConfig;

import java.util.Set;

/**
 * 功能：SharePreference Helper类
 */
public class PreferenceHelper {

    /**
     * A private constructor: the class is only used through its static members.
     */
    private PreferenceHelper() {
    }

    public static SharedPreferences getPreference() {
        return PreferenceManager.getDefaultSharedPreferences(CallalinConfig.getContext());
    }

    public static String getString(String key, String def) {
        return getPreference().getString(key, def);
    }

    /**
     * Under the SharedPreferences contract, the returned set must not be modified; copy it before
     * editing.
     */
    public static Set<String> getStringSet(String key, Set<String> def) {
        return getPreference().getStringSet(key, def);

    }

    public static int getInt(String key, int def) {
        return getPreference().getInt(key, def);
    }

    public static long getLong(String key, long def) {
        return getPreference().getLong(key, def);
    }

    public static float getFloat(String key, float def) {
        return getPreference().getFloat(key, def);
    }

    public static boolean getBoolean(String key, boolean def) {
        return getPreference().getBoolean(key, def);
    }

    public static boolean contains(String key) {
        return getPreference().contains(key);
    }

    /**
     * apply does not report failure; callers that must know the write reached disk need commit on
     * the editor from getPreference instead.
     */
    public static void putString(String key, String value) {
        getPreference().edit().putString(key, value).apply();
    }

    public static void putInt(String key, int value) {
        getPreference().edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        getPreference().edit().putLong(key, value).apply();
    }

    public static void putFloat(String key, float value) {
        getPreference().edit().putFloat(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        getPreference().edit().putBoolean(key, value).apply();
    }

    public static void remove(String key) {
        getPreference().edit().remove(key).apply();
    }

    /**
     * 品牌筛选Key
     */
    public static final String BRAND_FILTER_LIST_KEY = "key_selected_brand_filter_list";
    /**
     * 车系筛选Key
     */
    public static final String SERIES_FILTER_LIST_KEY = "key_selected_series_filter_list";
    /**
     * 车类型筛选Key
     */
    public static final String LEVEL_FILTER_LIST_KEY = "key_selected_level_filter_list";
    /**
     * 车标签筛选Key
     */
    public static final String LABEL_FILTER_LIST_KEY = "key_selected_label_filter_list";
    /**
     * 是否第一次打开综合首页的key
     */
    public static final String FIRST_OPEN_INTEGRATION_HOMEPAGE_KEY = "key_first_open_integration_homepage";
    /**
     * 买车详情页 ViewPager 位置的Key
     */
    public static final String BUY_CAR_DETAIL_VIEWPAGER_INDEX_KEY = "key_buy_car_detail_viewpager_index";
    /**
     * 询价弹窗类型的Key
     */
    public static final String DIALOG_INQUIRY_TYPE_KEY = "key_dialog_inquiry_type";

    /**
     * 筛选价格时的筛选方式key
     */
    public static final String PRICE_FILTER_MODE_KEY = "key_selected_price_filter_mode";
}
