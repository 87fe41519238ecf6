package cn.callalin.android.mars.student.refactor.business.comment.model;

import java.io.Serializable;
import java.util.List;

/**
 * 点评列表页头部展示的教练信息
 */
public class CoachDetailInfo implements Serializable {
    private String coachName;
    private String avatar;
    private String schoolName;
    private int driveAge;
    private boolean isAuthenticator;
    private boolean isCooperation;
    private boolean myCoach;
    private List<String> phontList;

    public String getCoachName() {
        return coachName;
    }

    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public int getDriveAge() {
        return driveAge;
    }

    public void setDriveAge(int driveAge) {
        this.driveAge = driveAge;
    }

    public boolean getIsAuthenticator() {
        return isAuthenticator;
    }

    public void setIsAuthenticator(boolean isAuthenticator) {
        this.isAuthenticator = isAuthenticator;
    }

    public boolean getIsCooperation() {
        return isCooperation;
    }

    public void setIsCooperation(boolean isCooperation) {
        this.isCooperation = isCooperation;
    }

    public boolean isMyCoach() {
        return myCoach;
    }

    public void setMyCoach(boolean myCoach) {
        this.myCoach = myCoach;
    }

    public List<String> getPhontList() {
        return phontList;
    }

    public void setPhontList(List<String> phontList) {
        this.phontList = phontList;
    }
}
