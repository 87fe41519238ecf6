/*
 * Reads named remote-config values from the CallalinConfig singleton and turns them into booleans,
 * ints, strings or single fields of JSON objects. Each feature getter goes through one of three
 * typed readers, getBoolean, getString2 or getInteger, and each of those fetches the raw string on
 * every call, so nothing is cached here. The JSON getters parse their config string again on each
 * call. The keys evtetec_xuechexuqiu and evtetec_xcxq_initiate each feed two getters.
 */
package app.prefs2;

import android.graphics.Color;
import android.util.Pair;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.ParseUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import jiakaokeyi.app.good.R;

/**
 * Reads remote config values through CallalinConfig; every getter falls back to its default when the
 * value is missing or empty.
 */
public class ConfigHelper {

    public static boolean isShowGift(){
        return ConfigHelper.getBoolean("show_gift", false);
    }

    public static String getGiftMessage(){
        // The fallback is read from a string resource on every call, before the config value is
        // even checked.
        return ConfigHelper.getString2("coach_gift_count_message", StringUtils.getString(R.string.mars_student__default_gift_message));
    }

    /**
     * This and getXuechexuqiuButtonText parse the same evtetec_xuechexuqiu JSON. An empty config
     * yields the default blue colour and a null background.
     */
    public static Pair<Integer,String> getBackgroundStyle(){
        String config=ConfigHelper.getString2("evtetec_xuechexuqiu","");
        // Opaque blue in ARGB. It is kept when bg_color is absent or is not a colour
        // Color.parseColor accepts, such as "#RRGGBB" or "#AARRGGBB".
        int bgColor=0xFF006BFE;
        String background=null;
        if(StringUtils.isNotEmpty(config)){
            JSONObject jsonObject= JSON.parseObject(config);
            String bgColorStr=jsonObject.getString("bg_color");
            try{
                // Any exception here is logged and swallowed, so a bad or missing bg_color leaves
                // the default colour in place.
                bgColor= Color.parseColor(bgColorStr);
            }catch (Exception e){
                LogUtils.d("默认替换",e.getMessage());
            }
            // Null when the JSON has no background key, so callers must handle a null second value
            // even when the config is non-empty.
            background=jsonObject.getString("background");
        }
        return new Pair<>(bgColor,background);
    }
    public static String getXuechexuqiuButtonText(){
        String config=ConfigHelper.getString2("evtetec_xuechexuqiu","");
        if(StringUtils.isNotEmpty(config)){
            JSONObject jsonObject= JSON.parseObject(config);
            // Returns null, not an empty string, when the JSON lacks button_text.
            return jsonObject.getString("button_text");
        }
        return "";
    }
    public static String getXcxqInitiateBackground(){
        String config=ConfigHelper.getString2("evtetec_xcxq_initiate","");
        if(StringUtils.isNotEmpty(config)){
            JSONObject jsonObject= JSON.parseObject(config);
            return jsonObject.getString("background");
        }
        return "";
    }
    public static String getXcxqInitiateButtonText(){
        String config=ConfigHelper.getString2("evtetec_xcxq_initiate","");
        if(StringUtils.isNotEmpty(config)){
            JSONObject jsonObject= JSON.parseObject(config);
            return jsonObject.getString("button_text");
        }
        return "";
    }
    public static String getBaomingIconUrl(){
        String config=ConfigHelper.getString2("elrozo_baoming_icon","");
        if(StringUtils.isNotEmpty(config)){
            JSONObject jsonObject= JSON.parseObject(config);
            // The URL sits one level down. A missing evtetec_baoming_activity object falls through
            // to the empty string, while a missing URL key inside that object returns null.
            JSONObject activity = jsonObject.getJSONObject("evtetec_baoming_activity");
            if (activity != null) {
                return activity.getString("evtetec_baoming_activity_url");
            }
        }
        return "";
    }

    public static boolean isXcxqGuideDialogShown() {
        return ConfigHelper.getBoolean("evtetec_xcxq_guide_dialog", false);
    }

    public static int getAbTest() {
        return ConfigHelper.getInteger("evtetec_ab_test", 0);
    }

    public static boolean isActivityEnabled() {
        return ConfigHelper.getBoolean("evtetec_activity", false);
    }

    public static int getLastCommentSendTimeRange() {
        return ConfigHelper.getInteger("evtetec_last_comment_send_time_rang", 1);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        String value = CallalinConfig.getInstance().getConfigValue(key);
        // Boolean.parseBoolean is true only for "true" in any letter case. A set value such as "1"
        // or "yes" therefore yields false, even where the default is true.
        return !StringUtils.isEmpty(value) ? Boolean.parseBoolean(value) : defaultValue;
    }

    public static String getString2(String key, String defaultValue) {
        String value = CallalinConfig.getInstance().getConfigValue(key);
        return !StringUtils.isEmpty(value) ? value : defaultValue;
    }

    public static Integer getInteger(String key, Integer defaultValue) {
        String value = CallalinConfig.getInstance().getConfigValue(key);
        // Only non-empty values are handed to ParseUtils.parseInt; the default is returned without
        // parsing.
        return StringUtils.isEmpty(value) ? defaultValue : ParseUtils.parseInt(value);
    }
}
