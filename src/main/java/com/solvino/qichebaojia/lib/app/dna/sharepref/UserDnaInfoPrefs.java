package com.solvino.qichebaojia.lib.app.dna.sharepref;

import android.text.TextUtils;

import com.solvino.qichebaojia.lib.utils.PreferenceUtils;

/**
 * What the user told about their car buying (gender, budget, era, when to buy) and their name
 * and mobile, as kept in the preferences. Changes stay in this object until save.
 */
public class UserDnaInfoPrefs {
    private static final String PREFIX = "mcbd__dna_";

    private String gender;
    private String priceRange;
    private String era;
    private String planMonth;
    private String userName;
    private String mobile;
    private boolean buyGuide;

    public static UserDnaInfoPrefs from() {
        UserDnaInfoPrefs prefs = new UserDnaInfoPrefs();
        prefs.gender = PreferenceUtils.getString(PREFIX + "gender", null);
        prefs.priceRange = PreferenceUtils.getString(PREFIX + "price_range", null);
        prefs.era = PreferenceUtils.getString(PREFIX + "era", null);
        prefs.planMonth = PreferenceUtils.getString(PREFIX + "plan_month", null);
        prefs.userName = PreferenceUtils.getString(PREFIX + "user_name", null);
        prefs.mobile = PreferenceUtils.getString(PREFIX + "mobile", null);
        prefs.buyGuide = PreferenceUtils.getBoolean(PREFIX + "buy_guide", false);
        return prefs;
    }

    public void save() {
        PreferenceUtils.putString(PREFIX + "gender", gender);
        PreferenceUtils.putString(PREFIX + "price_range", priceRange);
        PreferenceUtils.putString(PREFIX + "era", era);
        PreferenceUtils.putString(PREFIX + "plan_month", planMonth);
        PreferenceUtils.putString(PREFIX + "user_name", userName);
        PreferenceUtils.putString(PREFIX + "mobile", mobile);
        PreferenceUtils.putBoolean(PREFIX + "buy_guide", buyGuide);
    }

    /**
     * Whether all four answers are given.
     */
    public boolean enoughInfoToShowResult() {
        return !TextUtils.isEmpty(gender) && !TextUtils.isEmpty(priceRange) && !TextUtils.isEmpty(era)
                && !TextUtils.isEmpty(planMonth);
    }

    public String getGender() {
        return gender;
    }

    public UserDnaInfoPrefs setGender(String gender) {
        this.gender = gender;
        return this;
    }

    public String getPriceRange() {
        return priceRange;
    }

    public UserDnaInfoPrefs setPriceRange(String priceRange) {
        this.priceRange = priceRange;
        return this;
    }

    public String getEra() {
        return era;
    }

    public UserDnaInfoPrefs setEra(String era) {
        this.era = era;
        return this;
    }

    public String getPlanMonth() {
        return planMonth;
    }

    public UserDnaInfoPrefs setPlanMonth(String planMonth) {
        this.planMonth = planMonth;
        return this;
    }

    public String getUserName() {
        return userName;
    }

    public UserDnaInfoPrefs setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public String getMobile() {
        return mobile;
    }

    public UserDnaInfoPrefs setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public boolean getBuyGuide() {
        return buyGuide;
    }

    public UserDnaInfoPrefs setBuyGuide(boolean buyGuide) {
        this.buyGuide = buyGuide;
        return this;
    }
}
