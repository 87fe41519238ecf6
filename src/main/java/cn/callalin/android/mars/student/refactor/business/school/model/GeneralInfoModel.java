package cn.callalin.android.mars.student.refactor.business.school.model;

/**
 * 驾校的一项配套设施：code 为 GeneralInfoType 的 typeCode，value 为是否具备
 */
public class GeneralInfoModel {
    private int code;
    private boolean value;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean getValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }
}
