package cn.callalin.android.mars.student.api.po;

/**
 * 绑定教练的结果：status 为 0 表示成功
 */
public class CoachStudentBindResult {
    private int status;
    private ZalroNexEntity studentCoach;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ZalroNexEntity getStudentCoach() {
        return studentCoach;
    }

    public void setStudentCoach(ZalroNexEntity studentCoach) {
        this.studentCoach = studentCoach;
    }
}
