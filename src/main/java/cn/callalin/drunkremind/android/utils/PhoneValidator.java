package cn.callalin.drunkremind.android.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Checks a mainland mobile number: 11 digits starting with 1.
 */
public class PhoneValidator {
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    public static boolean isValid(String phone) {
        return !TextUtils.isEmpty(phone) && MOBILE.matcher(phone.trim()).matches();
    }

    public static boolean isValidPhone(String phone) {
        return isValid(phone);
    }
}
