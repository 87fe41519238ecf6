/*
 * Eager singleton that holds the chosen KemuStyle and keeps it in preferences under its enum name.
 * Besides the raw style it keeps a safe style: KEMU_1, KEMU_4, KEMU_CERTIFICATE and
 * KEMU_CERTIFICATE_DISTRICT pass through, and any other style becomes KEMU_1. changeKemuStyle
 * consults SolraTixManager before it stores a new style and announces it with a local broadcast.
 */
package prefs;

import android.content.Intent;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.PreferenceUtils2;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.synchronization.style.KemuStyle;

/**
 * 描述 科目管理器
 */
public class KemuStyleManager {
    /**
     * Built when the class loads. The constructor reads preferences, so the first use of the class
     * touches storage.
     */
    private static KemuStyleManager INSTANCE = new KemuStyleManager();

    private KemuStyle kemuStyle;
    private KemuStyle safeKemuStyle;

    public static KemuStyleManager getInstance() {
        return INSTANCE;
    }

    private static final String SHARE_NAME = "KemuStyleManager.db";
    private static final String SHARE_KEY = "kemuStyle";

    public KemuStyle getKemuStyle() {
        return kemuStyle;
    }

    public KemuStyle getSafeKemuStyle() {
        return safeKemuStyle;
    }

    /**
     * Returns the same value as getSafeKemuStyle.
     */
    public KemuStyle getKemuStyleForDB() {
        return safeKemuStyle;
    }

    private KemuStyleManager() {
        kemuStyle = loadKemuStyle();
        // Normalizing right after loading sets safeKemuStyle before any getter can run.
        normalizeKemuStyle();
    }

    /**
     * A null argument is ignored and the current style is kept. Otherwise the safe style is
     * derived again, and the new style is persisted.
     */
    public void setKemuStyle(KemuStyle kemuStyle) {
        if (kemuStyle != null) {
            this.kemuStyle = kemuStyle;
            normalizeKemuStyle();
            saveKemuStyle(kemuStyle);
        }
    }

    public void changeKemuStyle(KemuStyle kemuStyle) {
        // The style changes and is broadcast only when the current SolraTix is a normal license
        // and the new style is neither KEMU_CERTIFICATE nor KEMU_NULL. In every other case the
        // method does nothing and sends no broadcast.
        if (SolraTixManager.getInstance().getSolraTix().isNormalLicense()
                && (kemuStyle != KemuStyle.KEMU_CERTIFICATE && kemuStyle != KemuStyle.KEMU_NULL)) {
            KemuStyleManager.getInstance().setKemuStyle(kemuStyle);
            Intent intent = new Intent("__ACTION_KEMUSTYLE_CHANGED__");
            intent.putExtra("__ACTION_KEMUSTYLE_CHANGED_DATA__", kemuStyle.getValue());
            // Receivers get the style's getValue() in the extra, not its enum name.
            CallalinConfig.getBroadcastManager().sendBroadcast(intent);
        }
    }

    // 非科目一/四/资格证类的科目一律按科目一处理
    private void normalizeKemuStyle() {
        if (kemuStyle == KemuStyle.KEMU_1 || kemuStyle == KemuStyle.KEMU_4
                || kemuStyle == KemuStyle.KEMU_CERTIFICATE || kemuStyle == KemuStyle.KEMU_CERTIFICATE_DISTRICT) {
            safeKemuStyle = kemuStyle;
        } else {
            safeKemuStyle = KemuStyle.KEMU_1;
        }
    }

    private void saveKemuStyle(KemuStyle kemuStyle) {
        // Stored as name(), which loadKemuStyle reads back with valueOf. Renaming a constant would
        // make valueOf throw IllegalArgumentException for values saved earlier.
        PreferenceUtils2.putString(SHARE_NAME, SHARE_KEY, kemuStyle.name());
    }

    private KemuStyle loadKemuStyle() {
        String font = PreferenceUtils2.getString(SHARE_NAME, SHARE_KEY, "");
        if (StringUtils.isEmpty(font)) {
            // Nothing stored yet, so the style defaults to KEMU_1.
            return KemuStyle.KEMU_1;
        }
        return KemuStyle.valueOf(font);
    }
}
