package cn.callalin.android.mars.student.refactor.business.school.model;

/**
 * 驾校最近拿证的学员
 */
public class StudentListModel {
    private String name;
    private String avatar;
    private String baomingTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBaomingTime() {
        return baomingTime;
    }

    public void setBaomingTime(String baomingTime) {
        this.baomingTime = baomingTime;
    }
}
