/*
 * Provides static wrappers around the app's default SharedPreferences, plus the key names the app
 * stores under. Every getter and setter fetches the preferences again from the Context held by
 * CallalinConfig. Reads use the caller's default, and writes go through a one-entry edit committed
 * with apply.
 */
package com.solvino.qichebaojia.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cn.callalin.android.core.config.CallalinConfig;

import java.util.Set;

/**
 * 记录键值对
 */
public class PreferenceUtils {


    /**
     * These key strings are the persisted names; changing a value leaves previously saved data
     * under the old name, where it is no longer read.
     */
    public static final String KEY_HAS_OPENED_DNA = "mcbd__has_opened_dna";
    public static final String KEY_TOAST_DNA = "mcbd__toast_dna";
    public static final String KEY_HAS_ADDED_SHORTCUT = "has_added_shortcut";
    public static final String KEY_FIRST_ENTER_APP = "isFirstEnterApp2";
    public static final String KEY_CHOOSE_CAR_COUNT = "mcbdChooseCarCount";
    public static final String KEY_CHOOSE_SERIAL_COUNT = "mcbdChooseSerialCount";
    public static final String KEY_HAS_SHOW_CHANGE_LOCATION_DIALOG = "hasShowChangeLocationDialog";
    public static final String KEY_LAST_LOCATE_AREA_CODE = "mcbdAreaCode";
    public static final String KEY_LAST_LOCATE_AREA_NAME = "mcbdAreaName";
    public static final String KEY_AREA_CODE = "bjAreaCode";
    public static final String KEY_AREA_NAME = "bjAreaName";
    public static final String KEY_UPDATE_DOT_SETTING = "bjNeedUpdateRedDotSetting";
    public static final String KEY_GET_PRICE_SERIAL_ID = "bjLastGetPriceSerialId";
    public static final String KEY_LAST_CANCEL_DEALER_TIME = "bjLastCancelDealer";
    public static final String KEY_CURRENT_PRICE_RANGE = "bjPriceRange";
    // 对比列表
    public static final String KEY_SELECTED_COMPARES = "bjSelectedCompares";
    public static final String KEY_NO_WIFI_MIN_SIZE = "notWifiMinSize";
    public static final String KEY_HAS_EVER_SET_PRICE_RANGE = "mcbdHasSetPriceRange";
    // 记录配置参数最后选中的tab
    public static final String KEY_CONFIGURATION_LAST_TAB = "configuration_last_tab";
    public static final String KEY_SHOULD_RUN_APPEARANCE_IMAGE_ANIM = "key_appearance_image_anim";
    public static final String KEY_APPEARANCE_IMAGE_SHOW_ANIM = "key_appearance_image_show_anim";
    public static final String KEY_APPEARANCE_IMAGE_TOUCH = "key_appearance_image_touch";
    public static final String KEY_PANORAMA_IMAGE_TOUCH = "key_panorama_image_touch";
    public static final String KEY_CLOSED_TEST_DRIVE_TIP_IN_IMAGE_PAGE = "closed_test_drive_tip_in_image_page";
    public static final String KEY_CREDITS_MALL_SIGN = "bjCreditsMallSign";
    /**
     * The six task flags below record which credit tasks have been reported; JifenTaskUtils sets
     * each one on success and clears all of them together.
     */
    public static final String KEY_CREDITS_MALL_SUBMIT_ORDER = "bjCreditsMallSubmitOrder";
    public static final String KEY_CREDITS_MALL_COMPARE_CAR = "bjCreditsMallCompareCar";
    public static final String KEY_CREDITS_MALL_FAVORITE = "bjCreditsMallFavorite";
    public static final String KEY_CREDITS_MALL_SHARE = "bjCreditsMallShare";
    public static final String KEY_CREDITS_MALL_LOGIN = "bjCreditsMallLogin";
    public static final String KEY_CREDITS_MALL_TASTE = "bjCreditsMallTaste";
    public static final String KEY_STEP_TO_SHOW_DNA_GUIDE = "mcbd__step_to_show_dna_guide";
    public static final String KEY_MASK_HOME_PULL_DOWN_IMAGE = "mcbdMaskPullDown_Image";
    public static final String KEY_MASK_CONFIGURATION_TITLE = "mcbdMaskConfigurationTitle";
    public static final String KEY_ASK_PRICE_RECOMMEND_EXIT_DIALOG = "ask_price_recommend_exit_dialog";
    public static final String KEY_PROMOTION_REMINDER = "promotion_reminder";
    public static final String KEY_BUY_CAR_GUIDE_TWO_TIP = "buy_car_guide_two_tip";
    /**
     * Changing this string makes every install read the default again, because stored values stay
     * under the old name.
     */
    public static final String KEY_GUIDE_SHOW_VERSION = "mcbd__guide_show_version_3.1.4";
    // 记录是否已经走过新手指导
    public static final String KEY_HAS_GO_THROUGH_GUIDE = "KEY_HAS_GO_THROUGH_GUIDE";
    public static final String KEY_SHARE_TIPS_DNA = "share_tips_dna";

    public static final String KEY_HOMEPAGE_NEW_ENERGY_LABEL = "homepage_new_energy_label";
    /**
     * 首页的搜索条展示动画的标志
     */
    public static final String KEY_HOMEPAGE_SEARCH_ANIMATION_PLAYED = "homepage_search_animation_played";
    /**
     * 热搜词点击缓存
     */
    public static final String KEY_HOT_SEARCH_WORDS_PREFIX = "hot_search_words_clicled_";
    public static final String KEY_INSURANCE_INPUT_CAR_INFO = "mcbd__insurance_input_car_info";

    public static final String KEY_SDK_HOME_ERSHOURCHE_TAB_RED_DOT = "sdk_home_ershourche_tab_red_dot";

    public static final String KEY_SERIAL_DETAIL_FAV_PROMPT = "serial_detail_fav_prompt";
    public static final String KEY_SERIAL_DETAIL_ASK_PRICE_PROMPT = "serial_detail_ask_price_prompt";
    public static final String KEY_CAR_DETAIL_FAV_PROMPT = "car_detail_fav_prompt";
    public static final String KEY_CAR_DETAIL_ASK_PRICE_PROMPT = "car_detail_ask_price_prompt";

    /**
     * Not instantiable; all access goes through the static methods.
     */
    private PreferenceUtils() {
    }

    /**
     * 获取保存的sharedPreference
     *
     * @return sharedPreference
     */
    public static SharedPreferences getPreference() {
        Context context = CallalinConfig.getContext();
        // Looked up on every call rather than cached; the default preferences file is the one
        // named after the app's package.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getString(String key, String defaultValue) {
        // Each getter returns the default when the key is absent; a value stored under the key
        // with another type makes SharedPreferences throw ClassCastException.
        return getPreference().getString(key, defaultValue);
    }

    public static Set<String> getStringSet(String key, Set<String> defaultValue) {
        // The returned set must not be modified in place; copy it before changing it and storing
        // it back.
        return getPreference().getStringSet(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return getPreference().getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return getPreference().getLong(key, defaultValue);
    }

    public static float getFloat(String key, float defaultValue) {
        return getPreference().getFloat(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getPreference().getBoolean(key, defaultValue);
    }

    /**
     * Tells a missing key apart from one stored with the same value as a getter's default.
     */
    public static boolean contains(String key) {
        return getPreference().contains(key);
    }

    public static void putString(String key, String value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // following get sees the value but no write failure is reported.
        getPreference().edit().putString(key, value).apply();
    }

    public static void putInt(String key, int value) {
        getPreference().edit().putInt(key, value).apply();
    }

    /**
     * Stored as a long; reading this key with getInt throws ClassCastException.
     */
    public static void putLong(String key, long value) {
        getPreference().edit().putLong(key, value).apply();
    }

    public static void putFloat(String key, float value) {
        getPreference().edit().putFloat(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        getPreference().edit().putBoolean(key, value).apply();
    }

    /**
     * After removal, getters return their defaults and contains returns false.
     */
    public static void remove(String key) {
        getPreference().edit().remove(key).apply();
    }
}
