/*
 * Switches an Activity between day and night look by adding or removing a translucent black View
 * on the window's decor view, found by a fixed id. The stored night preference is kept apart from
 * the overlay: setNightTheme and isNightTheme only write and read a boolean preference, and
 * callers apply the overlay themselves. ChangeThemeEvent is an empty Event subtype that carries no
 * data.
 */
package com.solvino.qichebaojia.lib.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.qichetoutiao.lib.ExamRouteNavigator;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.utils.event.Event;

public class ThemeUtils {
    private static final String PREF_KEY_NIGHT_THEME = "night_theme";
    /**
     * This is the overlay alpha at a brightness of 255. It is scaled linearly by brightness; for
     * example, a brightness of 128 gives (int)(200 * 128 / 255) = 100.
     */
    private static final float NIGHT_MODE_ALPHA = 200;

    public static class ChangeThemeEvent extends Event{

    }

    /**
     * Does nothing when no overlay is present. Unlike change2NightMode, it does not guard against
     * a null activity or window.
     */
    public static void changeToDayMode(Activity activity) {
        View view = activity.getWindow().getDecorView().findViewById(R.id.mcbd__night_theme_view);
        if (view != null) {
            ((ViewGroup) activity.getWindow().getDecorView()).removeView(view);
        }
    }

    public static void change2NightMode(Activity activity) {
        if (activity == null || activity.isFinishing() || activity.getWindow() == null || activity.getWindow().getDecorView() == null) {
            return;
        }

        // The id lookup stops repeated calls from stacking several overlays. The alpha is
        // therefore fixed when the overlay is first added and is not updated when brightness
        // changes later.
        if (activity.getWindow().getDecorView().findViewById(R.id.mcbd__night_theme_view) == null) {
            // 覆盖一层半透明黑色遮罩，透明度随屏幕亮度变化
            View view = new View(activity);
            view.setFocusable(false);
            view.setBackgroundColor(Color.argb((int) (NIGHT_MODE_ALPHA * ExamRouteNavigator.getInstance().getScreenBrightness() / 255),0, 0, 0));
            view.setId(R.id.mcbd__night_theme_view);
            ((ViewGroup) activity.getWindow().getDecorView()).addView(view);
        }
    }

    public static boolean isNightTheme() {
        return PreferenceUtils.getBoolean(PREF_KEY_NIGHT_THEME, false);
    }

    public static void setNightTheme(boolean isNight) {
        PreferenceUtils.putBoolean(PREF_KEY_NIGHT_THEME, isNight);
    }
}
