/*
 * Keeps the current practice theme, persisted under one preference key, and notifies listeners
 * when it changes. The theme is read once when the class loads. setThemeStyle acts only on a
 * different value; it saves the value, then calls each live listener. Listeners are held through
 * weak references, and cleared entries are pruned during notify and remove.
 */
package app.practice.settings;

import android.util.Log;

import cn.callalin.android.core.utils.PreferenceUtils2;
import cn.callalin.android.core.utils.StringUtils;

import com.zenranix.elrozo.android.practice_refactor.theme.data.ThemeStyle;

import listener.ThemeChangeListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ThemeManager {

    /**
     * Built during static init before the key fields are declared. This works because those fields
     * are compile-time constants inlined by the compiler.
     */
    private static ThemeManager INSTANCE = new ThemeManager();

    private static final String SHARE_NAME = "practice_theme.db";
    private static final String SHARE_KEY = "practice_theme.key";

    private ThemeStyle themeStyle;

    private final List<WeakReference<ThemeChangeListener>> callbacks = new ArrayList<>();

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    public ThemeStyle getThemeStyle() {
        return themeStyle;
    }

    public void setThemeStyle(ThemeStyle themeStyle) {
        // A null style is stored and sent to listeners, but saveThemeStyle writes nothing for it.
        if (this.themeStyle != themeStyle) {
            this.themeStyle = themeStyle;
            saveThemeStyle(themeStyle);
            notifyCallbacks();
        }
    }

    public void addCallback(ThemeChangeListener themeChangeListener) {
        synchronized (callbacks) {
            callbacks.add(new WeakReference<>(themeChangeListener));
        }
    }

    public void removeCallback(ThemeChangeListener themeChangeListener) {
        synchronized (callbacks) {
            for (Iterator<WeakReference<ThemeChangeListener>> iterator = callbacks.iterator(); iterator.hasNext(); ) {
                ThemeChangeListener listener = iterator.next().get();
                // Removes every entry for this listener, duplicates included, and drops any
                // cleared references on the way.
                if (listener == null || listener == themeChangeListener) {
                    iterator.remove();
                }
            }
        }
    }

    private ThemeManager() {
        themeStyle = loadThemeStyle();
    }

    private void notifyCallbacks() {
        synchronized (callbacks) {
            for (Iterator<WeakReference<ThemeChangeListener>> iterator = callbacks.iterator(); iterator.hasNext(); ) {
                ThemeChangeListener listener = iterator.next().get();
                if (listener == null) {
                    iterator.remove();
                } else {
                    listener.onThemeChanged(themeStyle);
                }
            }
        }

        Log.d("ThemeManager", "callbacks size after notifyCallbacks: " + callbacks.size());
    }

    private ThemeStyle loadThemeStyle() {
        String styleName = PreferenceUtils2.getString(SHARE_NAME, SHARE_KEY, "");
        // A name that is stored but no longer a valid constant falls back to DAY_STYLE without
        // being rewritten. Only a missing name saves the default.
        if (StringUtils.isNotEmpty(styleName)) {
            ThemeStyle style;
            try {
                style = ThemeStyle.valueOf(styleName);
            } catch (Exception e) {
                style = ThemeStyle.DAY_STYLE;
            }
            return style;
        }

        themeStyle = ThemeStyle.DAY_STYLE;
        saveThemeStyle(themeStyle);
        return themeStyle;
    }

    private void saveThemeStyle(ThemeStyle style) {
        if (style != null) {
            PreferenceUtils2.putString(SHARE_NAME, SHARE_KEY, style.name());
        }
    }

}
