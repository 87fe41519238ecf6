/*
 * Maps a text flag to TRUE or FALSE by case-insensitive name match, so "true" and "True" both give
 * TRUE.
 */
package cn.callalin.android.account.api.data;

import cn.callalin.android.core.utils.StringUtils;

public enum CheckType {
    TRUE,
    FALSE;

    /**
     * Returns null when StringUtils.isEmpty reports the input empty, or for text matching neither
     * name, e.g. "yes".
     */
    public static CheckType from(String checkType) {
        if (!StringUtils.isEmpty(checkType)) {
            CheckType[] checkTypes = CheckType.values();
            for (CheckType type : checkTypes) {
                if (type.name().equalsIgnoreCase(checkType)) {
                    return type;
                }
            }
        }

        return null;
    }
}
