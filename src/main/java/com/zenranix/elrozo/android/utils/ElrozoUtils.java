package com.zenranix.elrozo.android.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.stat.oort.bridge.OortBridgeUtils;
import cn.callalin.android.mars.student.refactor.common.utils.SubjectNewsLauncher;

import image.ImageLoader;
import com.zenranix.elrozo.android.core.data.SchoolData;
import com.zenranix.elrozo.android.system.MyApplication;
import com.zenranix.elrozo.android.system.UserSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Pattern;

import lookup.SchoolLookup;
import navigation.UrlRouter;

public class ElrozoUtils {

    private static final String PREFS_NAME = "elrozo_flags";
    private static final String NEW_ACCOUNT_KEY = "is_new_account";
    private static final Pattern ID_CARD = Pattern.compile("^\\d{17}[\\dXx]$|^\\d{15}$");
    private static final Pattern CHINESE_NAME = Pattern.compile("^[\\u4e00-\\u9fa5·]+$");

    public static void onEvent(String id) {
        com.zenranix.elrozo.android.core.ElrozoUtils.onEvent(id);
    }

    public static String ellipsize(String text, int numCharacters) {
        return com.zenranix.elrozo.android.core.ElrozoUtils.ellipsize(text, numCharacters);
    }

    public static void hideKeyboard(Activity activity) {
        com.zenranix.elrozo.android.core.ElrozoUtils.hideKeyboard(activity);
    }

    private static SharedPreferences prefs() {
        return CallalinConfig.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static float dipToPx(float dip) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * True until the flag is cleared; with consume the first read clears it.
     */
    public static boolean readFlagOnce(String key, boolean consume) {
        boolean value = prefs().getBoolean(key, true);
        if (value && consume) {
            clearFlag(key);
        }
        return value;
    }

    public static void clearFlag(String key) {
        prefs().edit().putBoolean(key, false).apply();
    }

    public static boolean getFlag(String key) {
        return prefs().getBoolean(key, false);
    }

    public static void markEventDone(String key) {
        prefs().edit().putBoolean(key, true).apply();
    }

    public static void incrementCount(String key) {
        prefs().edit().putInt(key, getCount(key) + 1).apply();
    }

    public static int getCount(String key) {
        return prefs().getInt(key, 0);
    }

    public static boolean isNewAccount() {
        return prefs().getBoolean(NEW_ACCOUNT_KEY, true);
    }

    public static void markAccountNotNew() {
        prefs().edit().putBoolean(NEW_ACCOUNT_KEY, false).apply();
    }

    public static ProgressDialog showProgressDialog(Activity activity, String message) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    public static void dismissSafely(Dialog dialog) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception ignored) {
        }
    }

    public static AlertDialog showConfirmDialog(Activity activity, String message, String positive, String negative,
                                                DialogInterface.OnClickListener onPositive,
                                                DialogInterface.OnClickListener onNegative) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(positive, onPositive)
                .setNegativeButton(negative, onNegative)
                .show();
    }

    public static void showUrlDialog(Activity activity, String url) {
        ImageView imageView = showImageDialog(activity, false);
        if (imageView != null) {
            ImageLoader.displayImage(imageView, url);
        }
    }

    public static void showDrawableDialog(Activity activity, Drawable drawable, boolean night) {
        ImageView imageView = showImageDialog(activity, night);
        if (imageView != null) {
            imageView.setImageDrawable(drawable);
        }
    }

    private static ImageView showImageDialog(Activity activity, boolean night) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setBackgroundColor(night ? Color.BLACK : Color.argb(0xCC, 0, 0, 0));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(imageView);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
        return imageView;
    }

    public static void hideSystemUi(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    public static boolean hasNavigationBar(Context context) {
        if (context == null) {
            return false;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        DisplayMetrics usable = new DisplayMetrics();
        display.getRealMetrics(real);
        display.getMetrics(usable);
        return real.heightPixels > usable.heightPixels || real.widthPixels > usable.widthPixels;
    }

    public static void recordPageDuration(String page, long durationMillis) {
        OortBridgeUtils.onEvent("jiakaobaodian", page, null, durationMillis);
    }

    public static void applySchoolData(SchoolData schoolData) {
        if (schoolData == null) {
            return;
        }
        UserSettings userSettings = MyApplication.getInstance().getAppModule();
        userSettings.saveSchool(schoolData.schoolName, schoolData.schoolCode, schoolData.schoolId,
                schoolData.cityName, schoolData.cityCode);
    }

    /**
     * The school with this id from the local school data; null when there is none.
     */
    public static SchoolData loadSchoolData(long schoolId) {
        return SchoolLookup.findSchool(schoolId);
    }

    public static void submitFeedback() {
        UrlRouter.navigate("http://feedback.nav.example/send-feedback?category=yijianfankui");
    }

    public static void openSubjectNews(Activity activity, int kemu, String title) {
        SubjectNewsLauncher.startSubjectNewsActivity(activity, kemu, title);
    }

    public static Long parseLongOrDefault(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (Exception e) {
            return 0L;
        }
    }

    public static long getTodayStartMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * True when the two moments lie more than days calendar days apart.
     */
    public static boolean isOutsideDayRange(int days, Calendar first, Calendar second) {
        return Math.abs(dayIndex(first) - dayIndex(second)) > days;
    }

    public static boolean isOutsideDayRangeMillis(int days, long first, long second) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(first);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(second);
        return isOutsideDayRange(days, a, b);
    }

    private static long dayIndex(Calendar calendar) {
        long offset = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
        return (calendar.getTimeInMillis() + offset) / (24L * 3600 * 1000);
    }

    /**
     * True when time lies on today's date before noon and now is past noon.
     */
    public static boolean isSameDayAcrossNoon(long time) {
        long todayStart = getTodayStartMillis();
        long noon = todayStart + 12L * 3600 * 1000;
        return time >= todayStart && time < noon && System.currentTimeMillis() >= noon;
    }

    public static String formatDuration(int millis) {
        int seconds = Math.max(0, millis / 1000);
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String readFileToString(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, "UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static boolean isIdCardNumber(String text) {
        return text != null && ID_CARD.matcher(text).matches();
    }

    public static boolean isChineseName(String text) {
        return text != null && CHINESE_NAME.matcher(text).matches();
    }
}
