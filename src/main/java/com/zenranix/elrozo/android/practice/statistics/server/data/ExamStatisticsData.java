/*
 * Mutable, Serializable bean of six exam statistics values with a plain getter and setter for each
 * and no validation, so any int, long or String, including null, is stored as given.
 */
package com.zenranix.elrozo.android.practice.statistics.server.data;

import java.io.Serializable;

public class ExamStatisticsData implements Serializable {
    private int score;
    private int bytimes;
    /**
     * A long, unlike the other numeric fields, which are ints.
     */
    private long createTime;
    private int unit;
    /**
     * Held as an int; nothing here converts it to or from the CountType enum.
     */
    private int countType;
    private String carType;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getBytimes() {
        return bytimes;
    }

    public void setBytimes(int bytimes) {
        this.bytimes = bytimes;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public int getCountType() {
        return countType;
    }

    public void setCountType(int countType) {
        this.countType = countType;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }
}
