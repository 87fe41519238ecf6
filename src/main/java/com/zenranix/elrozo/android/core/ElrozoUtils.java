/*
 * Static helpers for the activities and fragments. Two methods log an event id and forward it to
 * the stat bridge. One shortens text with an ellipsis. One hides the soft keyboard for the focused
 * view of an activity.
 */
package com.zenranix.elrozo.android.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.stat.oort.bridge.OortBridgeUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.LogUtils;

public class ElrozoUtils {

    /**
     * Uses a fixed owner string; sendEvent lets the caller pass another.
     */
    public static void onEvent(String id) {
        String person = "jiakaobaodian";
        LogUtils.info("elrozoEvent", id);
        OortBridgeUtils.onEvent(person, id);
    }

    public static void sendEvent(String person, String id) {
        LogUtils.info("elrozoEvent", id);
        OortBridgeUtils.onEvent(person, id);
    }

    public static String ellipsize(String text, int numCharacters) {
        String ellipsis = "...";
        if (StringUtils.isEmpty(text) || text.length() <= numCharacters) {
            return text;
        } else {
            // Keeps numCharacters minus one characters and then three dots. For example,
            // ("abcdefghij", 5) gives "abcd...", which has 7 characters, so the result can be
            // longer than the limit.
            return text.substring(0, numCharacters - 1) + ellipsis;
        }
    }

    /**
     * 隐藏键盘
     *
     * @param activity 上下文
     */
    public static void hideKeyboard(Activity activity) {
        try {
            // The service comes from the global config context rather than the activity. Any
            // exception is logged and swallowed, so callers continue normally.
            InputMethodManager imm = (InputMethodManager) CallalinConfig.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            View focusView = activity.getCurrentFocus();
            // Without a focused view there is no window token to pass, so nothing is hidden.
            if (null != focusView) {
                imm.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        }
    }

}
