/*
 * Keeps the user's gender in preferences under the enum name and reads it back through
 * Gender.from. A missing or empty value yields null.
 */
package prefs;

import android.support.annotation.Nullable;

import cn.callalin.android.account.api.data.Gender;
import cn.callalin.android.core.utils.PreferenceUtils2;
import cn.callalin.android.core.utils.StringUtils;

/**
 * 描述 用户性别管理器
 */
public class UserGenderManager {
    private static final String SHARE_NAME = "UserGenderManager.db";
    private static final String SHARE_KEY = "user_gender";

    private UserGenderManager() {
    }

    @Nullable
    public static Gender getGender() {
        // The default is null, so no gender saved and an empty string both give null.
        String genderStr = PreferenceUtils2.getString(SHARE_NAME, SHARE_KEY, null);
        return StringUtils.isEmpty(genderStr) ? null : Gender.from(genderStr);
    }

    /**
     * A null gender is ignored, so a saved gender cannot be cleared through this method.
     */
    public static void saveGender(Gender gender) {
        if (gender != null) {
            PreferenceUtils2.putString(SHARE_NAME, SHARE_KEY, gender.name());
        }
    }
}
