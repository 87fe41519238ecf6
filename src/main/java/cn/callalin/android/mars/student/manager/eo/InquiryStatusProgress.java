package cn.callalin.android.mars.student.manager.eo;

/**
 * 询价的步骤，按声明顺序先后
 */
public enum InquiryStatusProgress {
    NONE("提交需求"),
    PRICING("驾校报价"),
    CHOOSE("选择驾校");

    private final String text;

    InquiryStatusProgress(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
