package cn.callalin.android.mars.student.refactor.business.school.model;

import java.io.Serializable;

/**
 * 车网（B端）学员信息
 */
public class ChewangStudentInfo implements Serializable {
    private boolean chewangStudent;

    public boolean isChewangStudent() {
        return chewangStudent;
    }

    public void setChewangStudent(boolean chewangStudent) {
        this.chewangStudent = chewangStudent;
    }
}
