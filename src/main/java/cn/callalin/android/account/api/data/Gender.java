/*
 * Parses a gender string into Male or Female by case-insensitive name match, so "male" gives Male.
 */
package cn.callalin.android.account.api.data;

import cn.callalin.android.core.utils.StringUtils;

public enum Gender {
    Male, Female;

    /**
     * Empty input or an unmatched string such as "m" yields null, so callers must handle null.
     */
    public static Gender from(String gender) {
        if (!StringUtils.isEmpty(gender)) {
            Gender[] genders = Gender.values();
            for (Gender g : genders) {
                if (g.name().equalsIgnoreCase(gender)) {
                    return g;
                }
            }
        }

        return null;
    }
}
