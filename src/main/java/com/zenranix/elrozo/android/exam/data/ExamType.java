package com.zenranix.elrozo.android.exam.data;

public enum ExamType {
    NORMAL_UNDONE_FIRST_EXAM("normal_undone_first"),
    NORMAL_REAL_EXAM("normal_real"),
    INTELLIGENT_EXAM("intelligent"),
    VIP_SPRINT("vip_sprint"),
    PK_EXAM("pk");

    private final String examName;

    ExamType(String examName) {
        this.examName = examName;
    }

    public String getExamName() {
        return examName;
    }

    /**
     * An unknown or empty name reads as NORMAL_UNDONE_FIRST_EXAM, the type stored for a null one.
     */
    public static ExamType parseExamType(String examName) {
        for (ExamType type : values()) {
            if (type.examName.equals(examName)) {
                return type;
            }
        }
        return NORMAL_UNDONE_FIRST_EXAM;
    }
}
