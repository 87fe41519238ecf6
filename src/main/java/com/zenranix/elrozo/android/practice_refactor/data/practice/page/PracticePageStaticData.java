package com.zenranix.elrozo.android.practice_refactor.data.practice.page;

public class PracticePageStaticData {
    private final boolean exam;
    private final boolean showFinishView;
    private final int practiceMode;
    private final boolean closedBookExam;

    public PracticePageStaticData(boolean exam, boolean showFinishView, int practiceMode, boolean closedBookExam) {
        this.exam = exam;
        this.showFinishView = showFinishView;
        this.practiceMode = practiceMode;
        this.closedBookExam = closedBookExam;
    }

    public boolean isExam() {
        return exam;
    }

    public int getPracticeMode() {
        return practiceMode;
    }

    public boolean isClosedBookExam() {
        return closedBookExam;
    }
}
