package com.zenranix.elrozo.android.spurt.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * Mock exams passed and the exam time (0 when none is set) shown by the countdown header.
 */
public class SpurtCountdownModel implements BaseModel {
    private final int passTimes;
    private final long examTime;

    public SpurtCountdownModel(int passTimes, long examTime) {
        this.passTimes = passTimes;
        this.examTime = examTime;
    }

    public int getPassTimes() {
        return passTimes;
    }

    public long getExamTime() {
        return examTime;
    }
}
