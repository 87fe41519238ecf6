/*
 * Holds one day's practice figures inside PunchCardDetailData's day list, with setters that return
 * this for chaining like its parent. Being Serializable lets it travel in an Intent or Bundle.
 */
package com.zenranix.elrozo.android.main.punch_card.model;

import java.io.Serializable;

public class PunchCardDetailItemData implements Serializable {
    private int practiceCount; //练习数
    private long practiceTime; //练习时长
    private long date; //日期时间戳
    /**
     * Defaults to false, so a day without an explicit setSignIn(true) reads as not signed in.
     */
    private boolean signIn; //是否签到

    public int getPracticeCount() {
        return practiceCount;
    }

    public PunchCardDetailItemData setPracticeCount(int practiceCount) {
        this.practiceCount = practiceCount;
        return this;
    }

    public long getPracticeTime() {
        return practiceTime;
    }

    public PunchCardDetailItemData setPracticeTime(long practiceTime) {
        this.practiceTime = practiceTime;
        return this;
    }

    public long getDate() {
        return date;
    }

    public PunchCardDetailItemData setDate(long date) {
        this.date = date;
        return this;
    }

    public boolean isSignIn() {
        return signIn;
    }

    public PunchCardDetailItemData setSignIn(boolean signIn) {
        this.signIn = signIn;
        return this;
    }
}
