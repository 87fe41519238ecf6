/*
 * Holds summary punch-card practice statistics together with a per-day list of
 * PunchCardDetailItemData. Implementing BaseModel lets it be passed to an MVP presenter's bind.
 * Every setter returns this, so a chain such as new
 * PunchCardDetailData().setSignDays(3).setConsecutiveDays(2) fills it in one expression.
 */
package com.zenranix.elrozo.android.main.punch_card.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

public class PunchCardDetailData implements BaseModel {
    /**
     * All numeric fields start at 0 until set, so an unfilled instance reads as no practice.
     */
    private int practiceCount; //题目练习数
    private long practiceTime; //练习时长
    private int signDays; //总签到天数
    private int consecutiveDays; //连续练习天数
    private long remainTime; //剩余时间
    private int maxConsecutiveDays; //最大连续签到
    /**
     * The same list reference is stored and returned, so changes a caller makes to it after set or
     * get show up here. It is null until set.
     */
    private List<PunchCardDetailItemData> dayDataList;  //练习列表

    public int getPracticeCount() {
        return practiceCount;
    }

    public PunchCardDetailData setPracticeCount(int practiceCount) {
        this.practiceCount = practiceCount;
        return this;
    }

    public long getPracticeTime() {
        return practiceTime;
    }

    public PunchCardDetailData setPracticeTime(long practiceTime) {
        this.practiceTime = practiceTime;
        return this;
    }

    public int getSignDays() {
        return signDays;
    }

    public PunchCardDetailData setSignDays(int signDays) {
        this.signDays = signDays;
        return this;
    }

    public int getConsecutiveDays() {
        return consecutiveDays;
    }

    public PunchCardDetailData setConsecutiveDays(int consecutiveDays) {
        this.consecutiveDays = consecutiveDays;
        return this;
    }

    public long getRemainTime() {
        return remainTime;
    }

    public PunchCardDetailData setRemainTime(long remainTime) {
        this.remainTime = remainTime;
        return this;
    }

    public int getMaxConsecutiveDays() {
        return maxConsecutiveDays;
    }

    public PunchCardDetailData setMaxConsecutiveDays(int maxConsecutiveDays) {
        this.maxConsecutiveDays = maxConsecutiveDays;
        return this;
    }

    public List<PunchCardDetailItemData> getDayDataList() {
        return dayDataList;
    }

    public PunchCardDetailData setDayDataList(List<PunchCardDetailItemData> dayDataList) {
        this.dayDataList = dayDataList;
        return this;
    }

}
