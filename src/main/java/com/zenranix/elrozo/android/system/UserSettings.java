package com.zenranix.elrozo.android.system;

import android.content.Context;
import android.content.SharedPreferences;

import cn.callalin.android.core.config.CallalinConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's own settings: bound school, tabs, random-practice order, error cleanup and notices.
 * Setters change the values in memory; save() writes them.
 */
public class UserSettings {
    private static final String PREF_NAME = "elrozo_user_settings";
    private static final String SIGN_UP_NOT = "未报考";
    private static final String SIGN_UP_UNKNOWN = "未知";

    private final SharedPreferences prefs;

    private long schoolId;
    private String schoolName;
    private String schoolCode;
    private String schoolCity;
    private String schoolCityCode;
    private String signUpState;
    private String nickname;
    private int headImageId;
    private int defaultAvatar;
    private int mainTabIndex;
    private int lastSelectPage;
    private int lastRandomIndex;
    private List<Integer> randomIds;
    private boolean autoRemoveErrorQuestion;
    private int minLianxuRightCount;
    private boolean notifyEnable;
    private boolean notifySoundEnable;
    private long lastSequenceTime;
    private long lastChapterTime;
    private boolean enteredApp;

    public UserSettings() {
        prefs = CallalinConfig.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        schoolId = prefs.getLong("schoolId", -1L);
        schoolName = prefs.getString("schoolName", null);
        schoolCode = prefs.getString("schoolCode", null);
        schoolCity = prefs.getString("schoolCity", null);
        schoolCityCode = prefs.getString("schoolCityCode", null);
        signUpState = prefs.getString("signUpState", null);
        nickname = prefs.getString("nickname", null);
        headImageId = prefs.getInt("headImageId", -1);
        defaultAvatar = prefs.getInt("defaultAvatar", 0);
        mainTabIndex = prefs.getInt("mainTabIndex", 0);
        lastSelectPage = prefs.getInt("lastSelectPage", 0);
        lastRandomIndex = prefs.getInt("lastRandomIndex", 0);
        randomIds = parseIds(prefs.getString("randomIds", ""));
        autoRemoveErrorQuestion = prefs.getBoolean("autoRemoveErrorQuestion", true);
        minLianxuRightCount = prefs.getInt("minLianxuRightCount", 3);
        notifyEnable = prefs.getBoolean("notifyEnable", true);
        notifySoundEnable = prefs.getBoolean("notifySoundEnable", true);
        lastSequenceTime = prefs.getLong("lastSequenceTime", 0L);
        lastChapterTime = prefs.getLong("lastChapterTime", 0L);
        enteredApp = prefs.getBoolean("enteredApp", false);
    }

    public synchronized void save() {
        prefs.edit()
                .putLong("schoolId", schoolId)
                .putString("schoolName", schoolName)
                .putString("schoolCode", schoolCode)
                .putString("schoolCity", schoolCity)
                .putString("schoolCityCode", schoolCityCode)
                .putString("signUpState", signUpState)
                .putString("nickname", nickname)
                .putInt("headImageId", headImageId)
                .putInt("defaultAvatar", defaultAvatar)
                .putInt("mainTabIndex", mainTabIndex)
                .putInt("lastSelectPage", lastSelectPage)
                .putInt("lastRandomIndex", lastRandomIndex)
                .putString("randomIds", joinIds(randomIds))
                .putBoolean("autoRemoveErrorQuestion", autoRemoveErrorQuestion)
                .putInt("minLianxuRightCount", minLianxuRightCount)
                .putBoolean("notifyEnable", notifyEnable)
                .putBoolean("notifySoundEnable", notifySoundEnable)
                .putLong("lastSequenceTime", lastSequenceTime)
                .putLong("lastChapterTime", lastChapterTime)
                .putBoolean("enteredApp", enteredApp)
                .apply();
    }

    private static List<Integer> parseIds(String text) {
        List<Integer> ids = new ArrayList<>();
        for (String part : text.split(",")) {
            if (part.length() > 0) {
                ids.add(Integer.valueOf(part));
            }
        }
        return ids;
    }

    private static String joinIds(List<Integer> ids) {
        StringBuilder sb = new StringBuilder();
        for (Integer id : ids) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(id);
        }
        return sb.toString();
    }

    /**
     * The first-run choices are done; the app opens normally from now on.
     */
    public void enterApp() {
        enteredApp = true;
        save();
    }

    public long getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getSchoolCode() {
        return schoolCode;
    }

    public String getSchoolCity() {
        return schoolCity;
    }

    public void setSchoolCity(String schoolCity) {
        this.schoolCity = schoolCity;
    }

    public String getSchoolCityCode() {
        return schoolCityCode;
    }

    public void setSchoolCityCode(String schoolCityCode) {
        this.schoolCityCode = schoolCityCode;
    }

    /**
     * Binds the chosen school with its city and writes it.
     */
    public void saveSchool(String name, String code, long id, String cityName, String cityCode) {
        schoolName = name;
        schoolCode = code;
        schoolId = id;
        schoolCity = cityName;
        schoolCityCode = cityCode;
        save();
    }

    public String getCityName() {
        return schoolCity;
    }

    public String getCityCode() {
        return schoolCityCode;
    }

    /**
     * The user has not signed up with a school yet.
     */
    public void markNotSignedUp() {
        schoolId = -1L;
        schoolName = null;
        signUpState = SIGN_UP_NOT;
        save();
    }

    /**
     * The user skipped telling which school.
     */
    public void setUnknownSchool() {
        schoolId = -1L;
        schoolName = null;
        signUpState = SIGN_UP_UNKNOWN;
        save();
    }

    /**
     * The bound school's name, or the sign-up state when no school is bound.
     */
    public String getSignUpSchool() {
        if (schoolId > 0 || schoolId == -2L) {
            return schoolName;
        }
        return signUpState == null ? SIGN_UP_UNKNOWN : signUpState;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
        save();
    }

    public void setHeadImageId(int headImageId) {
        this.headImageId = headImageId;
        save();
    }

    public int getDefaultAvatar() {
        return defaultAvatar;
    }

    public void setDefaultAvatar(int defaultAvatar) {
        this.defaultAvatar = defaultAvatar;
    }

    public int getMainTabIndex() {
        return mainTabIndex;
    }

    public void setMainTabIndex(int mainTabIndex) {
        this.mainTabIndex = mainTabIndex;
        save();
    }

    public int getLastSelectPage() {
        return lastSelectPage;
    }

    public void setLastSelectPage(int lastSelectPage) {
        this.lastSelectPage = lastSelectPage;
    }

    public int getLastRandomIndex() {
        return lastRandomIndex;
    }

    public void setLastRandomIndex(int lastRandomIndex) {
        this.lastRandomIndex = lastRandomIndex;
    }

    public List<Integer> getRandomIds() {
        return randomIds;
    }

    public void setRandomIds(List<Integer> randomIds) {
        this.randomIds = randomIds == null ? new ArrayList<Integer>() : randomIds;
    }

    public void saveLastRandomIndexes() {
        prefs.edit().putInt("lastRandomIndex", lastRandomIndex).apply();
    }

    /**
     * Forgets the random-practice order, so the next random practice draws a new one.
     */
    public void resetRandomState() {
        randomIds = new ArrayList<>();
        lastRandomIndex = 0;
        save();
    }

    /**
     * A new question database makes the stored random order stale.
     */
    public void onQuestionDbRefreshed() {
        resetRandomState();
    }

    public boolean isAutoRemoveErrorQuestion() {
        return autoRemoveErrorQuestion;
    }

    public void setAutoRemoveErrorQuestion(boolean autoRemoveErrorQuestion) {
        this.autoRemoveErrorQuestion = autoRemoveErrorQuestion;
    }

    public int getMinLianxuRightCount() {
        return minLianxuRightCount;
    }

    public void setMinLianxuRightCount(int minLianxuRightCount) {
        this.minLianxuRightCount = minLianxuRightCount;
    }

    public boolean isErrorCleanupEnabled() {
        return autoRemoveErrorQuestion;
    }

    public int getErrorCleanupThreshold() {
        return minLianxuRightCount;
    }

    public boolean isNotifyEnable() {
        return notifyEnable;
    }

    public void setNotifyEnable(boolean notifyEnable) {
        this.notifyEnable = notifyEnable;
    }

    public boolean isNotifySoundEnable() {
        return notifySoundEnable;
    }

    public void setNotifySoundEnable(boolean notifySoundEnable) {
        this.notifySoundEnable = notifySoundEnable;
    }

    public long getLastSequenceTime() {
        return lastSequenceTime;
    }

    public void setLastSequenceTime(long lastSequenceTime) {
        this.lastSequenceTime = lastSequenceTime;
    }

    public long getLastChapterTime() {
        return lastChapterTime;
    }

    public void setLastChapterTime(long lastChapterTime) {
        this.lastChapterTime = lastChapterTime;
    }
}
