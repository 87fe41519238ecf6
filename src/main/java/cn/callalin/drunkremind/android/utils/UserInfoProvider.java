package cn.callalin.drunkremind.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * The name and phone the user last gave in a form, kept to fill the next one.
 */
public class UserInfoProvider {
    private static final String PREFS = "drunkremind_user_info";
    private static final String KEY_NAME = "name";
    private static final String KEY_PHONE = "phone";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void saveUserInfo(Context context, String name, String phone) {
        prefs(context).edit().putString(KEY_NAME, name).putString(KEY_PHONE, phone).apply();
    }

    public static String getUserName(Context context) {
        return prefs(context).getString(KEY_NAME, null);
    }

    public static String getUserPhone(Context context) {
        return prefs(context).getString(KEY_PHONE, null);
    }

    public static String getSavedPhone(Context context) {
        return getUserPhone(context);
    }

    public static void fillUserInfo(Context context, EditText nameEdit, EditText phoneEdit) {
        String name = getUserName(context);
        String phone = getUserPhone(context);
        if (nameEdit != null && !TextUtils.isEmpty(name)) {
            nameEdit.setText(name);
        }
        if (phoneEdit != null && !TextUtils.isEmpty(phone)) {
            phoneEdit.setText(phone);
        }
    }

    public static void bindInputFields(Context context, EditText nameEdit, EditText phoneEdit) {
        fillUserInfo(context, nameEdit, phoneEdit);
    }
}
