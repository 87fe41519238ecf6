/*
 * Wraps PreferenceUtils2 to keep small pieces of app state, each under its own preference file
 * name and key. These cover per-type usage counts, recently viewed school and coach ids, the
 * coupon count with its red-dot flag, a sign-up count with a lower bound, and a once-a-day gate
 * for the location switch request. Recent ids are stored as one comma-separated string. saveRecord
 * reads that string through loadRecordIds, reorders and trims the list, and writes it back.
 */
package cn.callalin.android.mars.student.refactor.common.utils;

import cn.callalin.android.core.utils.PreferenceUtils2;
import cn.callalin.android.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AppPreferences {

    private static final String TIMES_PREF_NAME = "name_times";

    /**
     * 功能说明: 如果没有使用过则返回0;
     */
    public static int getTimes(String type) {
        return PreferenceUtils2.getInt(TIMES_PREF_NAME, type, 0);
    }

    public static void incrementTimes(String type, int times) {
        // Stores the given count plus one and does not read the stored value, so the caller passes
        // the current count. For example, if getTimes returns 2, incrementTimes(type, 2) stores 3.
        PreferenceUtils2.putInt(TIMES_PREF_NAME, type, times + 1);
    }

    private static final String SCHOOL_RECORD_PREF_NAME = "name_school_record";
    private static final String SCHOOL_RECORD_KEY = "key_school_record";
    private static final String COACH_RECORD_PREF_NAME = "name_coach_record";
    private static final String COACH_RECORD_KEY = "key_coach_record";
    private static final int MAX_RECORD_COUNT = 20;

    /**
     * 存储最近查看的驾校
     * 暂定20条,防止过多
     */
    public static void addSchoolRecord(long schoolId) {
        saveRecord(schoolId, SCHOOL_RECORD_PREF_NAME, SCHOOL_RECORD_KEY);
    }

    public static void addCoachRecord(long coachId) {
        saveRecord(coachId, COACH_RECORD_PREF_NAME, COACH_RECORD_KEY);
    }

    /**
     * Keeps the list most recent first, with each id once and at most MAX_RECORD_COUNT entries.
     * remove gets a long, which boxes to Long, so it removes by value and not by index. Example:
     * with "5,3,9" stored, saving 3 gives [3,5,9], which is written as "3,5,9".
     */
    private static void saveRecord(long coachId, String coachRecordPrefName, String coachRecordKey) {
        // loadRecordIds returns null when nothing is stored yet, hence the fallback to a new empty
        // list.
        List<Long> strings = loadRecordIds(coachRecordPrefName, coachRecordKey);
        if (strings == null) {
            strings = new ArrayList<>();
        }

        //重复item调整位置
        strings.remove(coachId);

        //新item放在第一个
        strings.add(0, coachId);

        //避免储存过多数据
        if (strings.size() > MAX_RECORD_COUNT) {
            // Only the 20 newest ids are kept; adding a 21st drops the oldest one at the end.
            strings = strings.subList(0, MAX_RECORD_COUNT);
        }

        StringBuilder sb = new StringBuilder();
        for (long string : strings) {
            sb.append(string);
            // A comma follows each id except the one at the last index, so [3,5,9] becomes "3,5,9"
            // with no trailing comma.
            if (strings.indexOf(string) != strings.size() - 1) {
                sb.append(",");
            }
        }

        String recordById = sb.toString();

        PreferenceUtils2.putString(coachRecordPrefName, coachRecordKey, recordById);
    }

    /**
     * @return 以","分割存储的id列表, 没有记录时返回null
     */
    private static List<Long> loadRecordIds(String coachRecordPrefName, String coachRecordKey) {
        // Each comma-separated piece goes through Long.parseLong, so the stored text has to hold
        // only decimal ids.
        String ids = PreferenceUtils2.getString(coachRecordPrefName, coachRecordKey, "");
        if (StringUtils.isNotEmpty(ids)) {
            String[] split = ids.split(",");
            if (split.length > 0) {
                List<Long> longs = new ArrayList<>();
                for (String s : split) {
                    longs.add(Long.parseLong(s));
                }
                return longs;
            }
        }
        return null;
    }

    public static List<Long> getSchoolRecords() {
        return loadRecordIds(SCHOOL_RECORD_PREF_NAME, SCHOOL_RECORD_KEY);
    }

    public static List<Long> getCoachRecords() {
        return loadRecordIds(COACH_RECORD_PREF_NAME, COACH_RECORD_KEY);
    }

    private static final String COUPON_PREF_NAME = "name_my_coupon";
    private static final String COUPON_RED_DOT_KEY = "key_show_my_coupon_red_dot";
    private static final String COUPON_NUM_KEY = "key_my_coupon_num";

    public static void setMyCouponInfo(int couponNum, boolean showRedDot) {
        // The flag and the count are written together, while clearCouponRedDot resets only the
        // flag and leaves the count.
        PreferenceUtils2.putBoolean(COUPON_PREF_NAME, COUPON_RED_DOT_KEY, showRedDot);
        PreferenceUtils2.putInt(COUPON_PREF_NAME, COUPON_NUM_KEY, couponNum);
    }

    public static boolean isCouponRedDotShown() {
        return PreferenceUtils2.getBoolean(COUPON_PREF_NAME, COUPON_RED_DOT_KEY, false);
    }

    public static void clearCouponRedDot() {
        PreferenceUtils2.putBoolean(COUPON_PREF_NAME, COUPON_RED_DOT_KEY, false);
    }

    public static int getMyCouponNum() {
        return PreferenceUtils2.getInt(COUPON_PREF_NAME, COUPON_NUM_KEY, 0);
    }

    /**
     * 报名人数
     */
    private static final String SIGN_UP_PREF_NAME = "name_num";
    private static final String SIGN_UP_NUM_KEY = "key_sign_up_num";

    public static void setSignUpNum(int num) {
        PreferenceUtils2.putInt(SIGN_UP_PREF_NAME, SIGN_UP_NUM_KEY, num);
    }

    public static int getSignUpNum() {
        // A missing value comes back as 6000000, and so does any stored value below it, so the
        // result never drops under that floor.
        int num = PreferenceUtils2.getInt(SIGN_UP_PREF_NAME, SIGN_UP_NUM_KEY, 6000000);
        if (num < 6000000) {
            num = 6000000;
        }
        return num;
    }


    /**
     * 保存进入开关申请的最后时间
     */
    private static final String APPLY_LOCATION_PREF_NAME = "name_apply_location_switch";
    private static final String APPLY_LOCATION_KEY = "key_apply_location_switch";
    /**
     * This is 86,400,000 ms; the int product fits before it is widened to long.
     */
    private static final long ONE_DAY_TIME_MS = 24 * 60 * 60 * 1000;

    /**
     * Returns true and records the current time only when at least a full day has passed since the
     * last recorded time. Calls within that day return false and write nothing. With nothing
     * stored, the last time reads as 0, so the first call returns true.
     */
    public static boolean checkAndMarkApplyLocationDaily() {
        long newTime = System.currentTimeMillis();
        long lastTime = PreferenceUtils2.getLong(APPLY_LOCATION_PREF_NAME, APPLY_LOCATION_KEY, 0L);
        if (newTime - lastTime < ONE_DAY_TIME_MS) {
            return false;
        } else {
            PreferenceUtils2.putLong(APPLY_LOCATION_PREF_NAME, APPLY_LOCATION_KEY, newTime);
            return true;
        }
    }


}
