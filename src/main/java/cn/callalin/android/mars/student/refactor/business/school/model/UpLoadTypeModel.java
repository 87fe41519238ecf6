package cn.callalin.android.mars.student.refactor.business.school.model;

/**
 * 图片的分类
 */
public class UpLoadTypeModel {
    private int code;
    private String name;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
