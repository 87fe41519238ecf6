package com.zenranix.elrozo.android.paid_vip.teacher_course.model;

public enum VipCourseStage {
    STAGE_ONE(1, 0),
    STAGE_TWO(2, 1),
    STAGE_THREE(3, 2),
    STAGE_FOUR(4, 3);

    private final int stage;
    private final int difficulty;

    VipCourseStage(int stage, int difficulty) {
        this.stage = stage;
        this.difficulty = difficulty;
    }

    public int getStage() {
        return stage;
    }

    public int getDifficulty() {
        return difficulty;
    }
}
