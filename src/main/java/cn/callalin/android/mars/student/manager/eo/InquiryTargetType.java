package cn.callalin.android.mars.student.manager.eo;

/**
 * 询价的对象：驾校或教练；id 为接口的 inquiryTargetType
 */
public enum InquiryTargetType {
    SCHOOL(1),
    COACH(2);

    private final int id;

    InquiryTargetType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
