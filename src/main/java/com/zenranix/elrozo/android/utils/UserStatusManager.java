/*
 * Decides whether the user counts as a real user or a super user and caches both flags in
 * preferences. Each flag comes from remotely configured practice thresholds checked against local
 * practice records. The flags are recomputed at most once per calendar day. isRealUser and
 * isSuperUser return the stored flag at once and, if the last update fell on another day, schedule
 * a background recompute, so a caller sees a new value only on a later call. updateUserStatus is
 * synchronized, so concurrent background runs do not interleave their reads and writes.
 */
package com.zenranix.elrozo.android.utils;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.config.RemoteConfig;
import cn.callalin.android.core.utils.DateUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.PreferenceUtils2;
import cn.callalin.android.jupiter.JupiterManager;

import app.user.feature.UserFeatureManager;
import app.question.PracticeDatabase;
import app.setup.JupiterBootstrap;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class UserStatusManager {

    public static final String REAL_USER_FEATURE_PATH = "/user/features/is_real_elrozo_user";
    public static final String SUPER_USER_FEATURE_PATH = "/user/features/is_super_real_elrozo_user";
    public static final String SIGN_UP_SCHOOL_PATH = "/user/drive_licence/sign_up_school";

    private static final String PREFS_NAME = "user_status_share_name";
    private static final String SUPER_USER_KEY = "user_status_super_user_key";
    private static final String REAL_USER_KEY = "user_status_real_user_key";
    private static final String LAST_UPDATE_TIME_KEY = "user_status_last_update_time_key";

    public static void syncUserStatusAsync() {
        // Runs on the shared executor. Jupiter is initialized first, then the status is recomputed
        // regardless of the daily check, then features are registered, and finally the auth token
        // is pushed.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                JupiterBootstrap.initAll();
                updateUserStatus(true);
                UserFeatureManager.getInstance().registerFeatures();
                AuthUser authUser = AccountManager.getInstance().getCurrentUser();
                // With no logged-in user an empty token is sent instead of null.
                JupiterManager.getInstance().updateAuthToken(authUser != null ? authUser.getAuthToken() : "");
            }
        });
    }

    public static void updateUserStatusAsync(final boolean ignoreTime) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                updateUserStatus(ignoreTime);
            }
        });
    }

    public static boolean isSuperUser() {
        // The stale check only schedules work. The value returned below is still the cached one
        // from before the recompute.
        if (isStatusExpired()) {
            updateUserStatusAsync(false);
        }
        return getCachedSuperUser();
    }

    public static boolean getCachedSuperUser() {
        return PreferenceUtils2.getBoolean(PREFS_NAME, SUPER_USER_KEY, false);
    }

    public static void setSuperUser(boolean isSuperUser) {
        // The setters do not touch the update timestamp, so a later expired-day recompute may
        // overwrite a value set here.
        PreferenceUtils2.putBoolean(PREFS_NAME, SUPER_USER_KEY, isSuperUser);
    }

    public static boolean isRealUser() {
        if (isStatusExpired()) {
            updateUserStatusAsync(false);
        }
        return getCachedRealUser();
    }

    public static boolean getCachedRealUser() {
        return PreferenceUtils2.getBoolean(PREFS_NAME, REAL_USER_KEY, false);
    }

    public static void setRealUser(boolean isRealUser) {
        PreferenceUtils2.putBoolean(PREFS_NAME, REAL_USER_KEY, isRealUser);
    }

    private synchronized static void updateUserStatus(boolean ignoreTime) {
        // Runs when the last update was on another day or when the caller forces it. Both flags
        // are recomputed and then the timestamp is saved.
        if (isStatusExpired() || ignoreTime) {
            // The current cached flag is passed as the fallback, so a missing or broken config
            // keeps the previous value. Super users need 200 practices by default and real users
            // 100.
            boolean isSuperUser = matchConfig("super_user_config", 200, getCachedSuperUser());
            setSuperUser(isSuperUser);

            boolean isRealUser = matchConfig("real_user_config", 100, getCachedRealUser());
            setRealUser(isRealUser);

            saveLastUpdateTime();
        }
    }

    private static void saveLastUpdateTime() {
        long currentTimeMillis = System.currentTimeMillis();
        PreferenceUtils2.putLong(PREFS_NAME, LAST_UPDATE_TIME_KEY, currentTimeMillis);
    }

    private static long getLastUpdateTime() {
        // Defaults to 0, the epoch, which is never the same day as now, so a fresh install counts
        // as expired.
        return PreferenceUtils2.getLong(PREFS_NAME, LAST_UPDATE_TIME_KEY, 0);
    }

    private static boolean isStatusExpired() {
        return !DateUtils.isSameDay(new Date(), new Date(getLastUpdateTime()));
    }

    private static boolean matchConfig(String key, int defaultPracticeCount, boolean defaultValue) {
        // Starts from the cached value and only ever sets it to true, so a flag already true stays
        // true even when the thresholds are no longer met.
        boolean result = defaultValue;
        try {
            String data = RemoteConfig.getInstance().getString(key, null);
            LogUtils.debug("jdoe", "isMatchConfig: data: " + data);
            if (data != null) {
                LogUtils.info("jdoe", "data: " + data);
                JSONObject jsonObject = new JSONObject(data);
                int practiceCount = jsonObject.optInt("practiceCount", defaultPracticeCount);
                // Defaults to a 7-day window and a 0.8 correct rate when the config omits them.
                int activeDays = jsonObject.optInt("activeDays", 7);
                double rightRate = jsonObject.optDouble("rightRate", 0.8);
                LogUtils.info("jdoe", jsonObject.toString());
                // Passing activeDays - 1 counts today as one of the days. For example, 7 gives
                // midnight six days ago, covering seven calendar days.
                long fromMillis = getDaysAgoStartMillis(activeDays - 1);
                int count = PracticeDatabase.countPracticedSince(fromMillis);
                LogUtils.info("jdoe", "currentCount: " + count);
                // practiceCount > 0 together with count >= practiceCount guarantees count is at
                // least 1 before dividing. For example, 120 practiced with 100 not last wrong
                // gives 0.833, which meets 0.8 and sets the flag true.
                if (practiceCount > 0 && count >= practiceCount) {
                    double currentRightRate = 1.0 * PracticeDatabase.countNotLastErrorSince(fromMillis) / count;
                    if (currentRightRate >= rightRate) {
                        result = true;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        }
        return result;
    }

    private static long getDaysAgoStartMillis(int daysAgo) {
        Calendar calendar = Calendar.getInstance();
        // Subtracting DAY_OF_YEAR rolls correctly into the previous year, and the fields below
        // then reset the time to local midnight.
        calendar.add(Calendar.DAY_OF_YEAR, -daysAgo);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
