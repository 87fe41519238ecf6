/*
 * Holds one on/off auto-paging setting in memory and in preferences, default on. The holder class
 * builds the instance on the first getInstance call, which reads the stored value once. The setter
 * updates the field and writes it back in the same call.
 */
package app.practice.settings;

import cn.callalin.android.core.utils.PreferenceUtils2;

/**
 * 自动跳转
 */
public class AutoPagingSettings {

    private static final String SHARE_NAME = AutoPagingSettings.class.getSimpleName();
    private static final String SHARE_KEY = "autoPaging";
    private boolean autoPagingEnabled;

    private AutoPagingSettings() {
        autoPagingEnabled = PreferenceUtils2.getBoolean(SHARE_NAME, SHARE_KEY, true);
    }

    public static AutoPagingSettings getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public boolean isAutoPagingEnabled() {
        return autoPagingEnabled;
    }

    public void setAutoPagingEnabled(boolean autoPagingEnabled) {
        this.autoPagingEnabled = autoPagingEnabled;
        PreferenceUtils2.putBoolean(SHARE_NAME, SHARE_KEY, autoPagingEnabled);
    }


    /**
     * Initialized lazily on first use, after the outer class's statics, so SHARE_NAME is already
     * set when the constructor reads preferences.
     */
    private static class SingletonHolder {

        private static final AutoPagingSettings INSTANCE = new AutoPagingSettings();
    }

}
