package cn.callalin.android.mars.student.api.po;

/**
 * 驾校下的教练（按姓名首字母排序）
 */
public class CoachEntity {
    private String firstLetter;

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }
}
