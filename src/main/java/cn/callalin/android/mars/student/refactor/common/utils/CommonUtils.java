/*
 * Static helpers for the student screens. They cover fixed-locale formatting, pinyin conversion
 * through pinyin4j, phone and name checks, and price, count and distance strings. They also parse
 * HTML across API levels, count days since first launch, and help with views and streams. No
 * method keeps state of its own; the few that read state use the account singleton, the stored
 * first-launch time or the booking preferences.
 */
package cn.callalin.android.mars.student.refactor.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.text.Layout;
import android.text.Spanned;
import android.util.Log;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.DateUtils;
import cn.callalin.android.core.utils.PreferenceUtils2;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.course.fragment.BookingCourseFragment;

import java.io.Closeable;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jiakaokeyi.app.good.R;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

public class CommonUtils {
    private static final String PHONE_PATTERN = "^1[0-9]{10}$";

    public static String format(String format, Object... args) {
        // Locale.CHINA pins number formatting so the result does not follow the device language.
        return String.format(Locale.CHINA, format, args);
    }

    /**
     * Lowercases and drops tones: each character in U+4E00..U+9FA5 becomes its first pinyin
     * reading, with ü written as v, and other characters are kept. The input is trimmed first.
     */
    public static String toPinyin(String str) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        char[] charArray = str.trim().toCharArray();
        StringBuilder sb = new StringBuilder();
        try {
            for (char c : charArray) {
                if (Character.toString(c).matches("[\\u4E00-\\u9FA5]+")) {
                    sb.append(PinyinHelper.toHanyuPinyinStringArray(c, format)[0]);
                } else if (c >= 'A' && c <= 'Z') {
                    sb.append(Character.toString(c));
                    // Rebuilding the builder lowercases everything appended so far, so "ABc" gives
                    // "abc".
                    sb = new StringBuilder(sb.toString().toLowerCase());
                } else {
                    sb.append(Character.toString(c));
                }
            }
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
        return sb.toString();
    }

    /**
     * Same readings as toPinyin, but only mapped characters and capitals survive. Lowercase
     * letters, digits, spaces and punctuation are dropped, so "AB 12c" gives "ab".
     */
    public static String toPinyinInitials(String str) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        char[] charArray = str.trim().toCharArray();
        StringBuilder sb = new StringBuilder();
        try {
            for (char c : charArray) {
                if (Character.toString(c).matches("[\\u4E00-\\u9FA5]+")) {
                    sb.append(PinyinHelper.toHanyuPinyinStringArray(c, format)[0]);
                } else if (c >= 'A' && c <= 'Z') {
                    sb.append(Character.toString(c));
                    sb = new StringBuilder(sb.toString().toLowerCase());
                }
            }
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
        return sb.toString();
    }

    public static boolean isPhoneNumber(String str) {
        return StringUtils.isNotEmpty(str) && str.matches(PHONE_PATTERN);
    }

    /**
     * True for the logged-in user's own stored phone even if it fails PHONE_PATTERN; anything else
     * falls back to the format check.
     */
    public static boolean isCurrentUserPhone(String str) {
        if (StringUtils.isEmpty(str))
            return false;
        if (AccountManager.getInstance().isLogin() && str.equals(AccountManager.getInstance().getCurrentUser().getPhone()))
            return true;
        return isPhoneNumber(str);
    }

    public static boolean isValidName(String str) {
        if (StringUtils.isEmpty(str))
            return false;
        // Accepts 2 to 8 characters from U+4E00..U+9FA5 or 2 to 16 ASCII letters, never a mix. The
        // anchors make find() a whole-string match.
        Pattern pattern = Pattern.compile("^(([\u4e00-\u9fa5]{2,8})|([a-zA-Z]{2,16}))$");
        Matcher matcher = pattern.matcher(str);
        return matcher.find();
    }

    public static String formatPrice(int price) {
        // Zero or negative prices show a fixed text instead of an amount; 25 becomes "¥ 25".
        if (price <= 0)
            return "面议";
        else
            return CommonUtils.format("¥ %d", price);
    }

    public static String formatCount(int count) {
        // Only counts above 10000 switch to the ten-thousand unit: 12345 gives "1.2万", while
        // exactly 10000 stays "10000".
        if (count > 10000) {
            return String.format(Locale.getDefault(), "%.1f", (double) count / 10000) + "万";
        } else {
            return String.valueOf(count);
        }
    }

    public static Spanned fromHtml(String source) {
        // Null or empty input yields null, not an empty Spanned.
        if (StringUtils.isEmpty(source))
            return null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(source);
        }
    }

    public static int getDaysSinceStart() {
        Date now = Calendar.getInstance().getTime();
        Date start = DateUtils.parseDate(CallalinConfig.getFirstLaunchTime(), "yyyy-MM-dd HH:mm:ss");
        long timespan = now.getTime() - start.getTime();
        // Whole days by integer division, with the first day counted as 1. So 36 hours after first
        // launch gives 1 + 1 = 2, and a start time in the future also gives 1.
        int day = (int) (timespan / 1000 / 3600 / 24);
        day = day <= 0 ? 1 : day + 1;
        return day;
    }

    public static String formatDistance(double distanceInMeters) {
        if (distanceInMeters < 0) {
            return null;
        } else if (distanceInMeters >= 0 && distanceInMeters < 100) {
            return "< 100 m";
        } else {
            String value;
            // Below 10 km one decimal is kept (1500 gives "1.5"); from 10 km kilometres are
            // truncated (25800 gives "25"). The number then fills the distance-unit string
            // resource.
            if (distanceInMeters < 10_000) {
                value = String.format(Locale.getDefault(), "%.1f", distanceInMeters / 1000);
            } else {
                value = String.format(Locale.getDefault(), "%d", (int) (distanceInMeters / 1000));
            }
            return StringUtils.getString(R.string.mars_student__item_distance_unit, value);
        }
    }

    public static String formatDistance(int distanceInMeters) {
        return formatDistance((double) distanceInMeters);
    }

    public static String getUserNickname() {
        // A name saved by the booking screen wins over the account nickname.
        String ret = PreferenceUtils2.getString(BookingCourseFragment.getBOOKING_KEY(),
                BookingCourseFragment.getBOOKING_USER_NAME_KEY(), "");
        if (ret.isEmpty()) {
            // No stored booking name and no current user leaves nothing to return.
            if (AccountManager.getInstance().getCurrentUser() == null)
                return null;
            ret = AccountManager.getInstance().getCurrentUser().getNickname();
            // A nickname that is a fixed prefix followed only by digits counts as no name.
            if (ret.matches("\u7528\u6237\\d+"))
                ret = null;
        }
        return ret;
    }

    /**
     * Checked exceptions from close are swallowed, runtime ones propagate, and null does nothing.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (RuntimeException rethrown) {
            throw rethrown;
        } catch (Exception ignored) {
        }
    }

    public static void startActivitySafely(Context context, Intent intent) {
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting from a non-Activity context; the
        // flag is added to the caller's own Intent.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    /**
     * Judges only the last layout line's ellipsis. A null view or one with no Layout yet gives
     * false; zero lines gives true.
     */
    public static boolean isTextFullyShown(TextView tv) {
        boolean result = false;
        if (tv != null) {
            Layout layout = tv.getLayout();
            if (layout != null) {
                int lines = layout.getLineCount();
                if (lines > 0) {
                    int ellipsisCount = layout.getEllipsisCount(lines - 1);
                    result = ellipsisCount <= 0;
                } else {
                    result = true;
                }
            }
        }
        return result;
    }

    public static String formatCoachName(String name) {
        // The suffix goes only on non-empty names of at most four characters not already ending
        // with it. Null, empty and longer names come back unchanged.
        if (name != null && !name.isEmpty() && !name.endsWith("教练") && name.length() <= 4) {
            name = format("%s教练", name);
        }
        return name;
    }

    public static String ellipsize(final String text, final int limit) {
        if (text == null) {
            return null;
        } else {
            // Keeps limit - 1 characters plus "...": length 10 with limit 5 gives 4 characters and
            // the dots, 7 in total.
            return text.length() > limit ? text.substring(0, limit - 1) + "..." : text;
        }
    }
}
