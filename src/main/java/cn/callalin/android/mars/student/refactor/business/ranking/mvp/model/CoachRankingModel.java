/*
 * Serializable data holder for one coach row in a ranking: identity, school, scores, counts, like
 * state, rank and several status codes. Every field starts at Java's default (0, false or null)
 * until a setter stores a value. No getter computes anything, except that two int codes are
 * returned widened to long. setMyCoach returns this so it can be chained, while the other setters
 * return void.
 */
package cn.callalin.android.mars.student.refactor.business.ranking.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;

/**
 * Every field is a primitive or a String, so an instance serializes as a whole when placed in a
 * Bundle or Intent.
 */
public class CoachRankingModel implements BaseModel, Serializable {
    private long coachId;
    private String name;
    private long evtetecId;
    private String evtetecName;

    private String avatar;
    private long dianpingCount;

    private float score;

    private long studentCount; // 所带学员数量
    private float taskScore; // 任务评分
    private float stepScore;  // 教学阶段评分

    private long coachZanCount; // 教练赞数量
    private boolean coachZaned; // 是否点过赞

    /**
     * Stored as given; nothing here derives the rank from the scores or the counts.
     */
    private long rankNum;

    /**
     * An int code rather than a boolean; callers decide how to read its values.
     */
    private int goldCoach;  // 是否为金牌教练

    private int certificationStatus; // 教练认证状态
    private int cooperationType; // 合作类型

    private boolean isDefaultType;  // 是否为默认类型
    private boolean myCoach; // 是否为我的教练

    private int teachAge;
    private boolean showMarketingActivityIcon;

    private String phone;
    private String loginLiveness;

    /**
     * Also an int code, stored and returned unchanged.
     */
    private int evtetecStar;

    // 预约是否成功
    private boolean bookCourseSuccess;

    public boolean isBookCourseSuccess() {
        return bookCourseSuccess;
    }

    public void setBookCourseSuccess(boolean bookCourseSuccess) {
        this.bookCourseSuccess = bookCourseSuccess;
    }

    public boolean isDefaultType() {
        return isDefaultType;
    }

    public void setDefaultType(boolean defaultType) {
        isDefaultType = defaultType;
    }

    public long getCoachId() {
        return coachId;
    }

    public void setCoachId(long coachId) {
        this.coachId = coachId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getEvtetecId() {
        return evtetecId;
    }

    public void setEvtetecId(long evtetecId) {
        this.evtetecId = evtetecId;
    }

    public String getEvtetecName() {
        return evtetecName;
    }

    public void setEvtetecName(String evtetecName) {
        this.evtetecName = evtetecName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getDianpingCount() {
        return dianpingCount;
    }

    public void setDianpingCount(long dianpingCount) {
        this.dianpingCount = dianpingCount;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public long getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(long studentCount) {
        this.studentCount = studentCount;
    }

    public float getTaskScore() {
        return taskScore;
    }

    public void setTaskScore(float taskScore) {
        this.taskScore = taskScore;
    }

    public long getCoachZanCount() {
        return coachZanCount;
    }

    public void setCoachZanCount(long coachZanCount) {
        this.coachZanCount = coachZanCount;
    }

    public boolean isCoachZaned() {
        // Boolean.TRUE is unboxed before the comparison, so this returns the field's own value:
        // true only when coachZaned is true.
        return coachZaned == Boolean.TRUE;
    }

    public void setCoachZaned(boolean coachZaned) {
        this.coachZaned = coachZaned;
    }

    public long getRankNum() {
        return rankNum;
    }

    public void setRankNum(long rankNum) {
        this.rankNum = rankNum;
    }

    public int getGoldCoach() {
        return goldCoach;
    }

    public void setGoldCoach(int goldCoach) {
        this.goldCoach = goldCoach;
    }

    /**
     * The int field is widened to long, so a value set as 3 is read back as 3L.
     */
    public long getCertificationStatus() {
        return certificationStatus;
    }

    public void setCertificationStatus(int certificationStatus) {
        this.certificationStatus = certificationStatus;
    }

    /**
     * Widened from int just as getCertificationStatus is.
     */
    public long getCooperationType() {
        return cooperationType;
    }

    public void setCooperationType(int cooperationType) {
        this.cooperationType = cooperationType;
    }

    public float getStepScore() {
        return stepScore;
    }

    public void setStepScore(float stepScore) {
        this.stepScore = stepScore;
    }

    public boolean isMyCoach() {
        return myCoach;
    }

    /**
     * Returns this so a caller can set the flag inline, for example
     * list.add(model.setMyCoach(true)).
     */
    public CoachRankingModel setMyCoach(boolean myCoach) {
        this.myCoach = myCoach;
        return this;
    }

    public int getTeachAge() {
        return teachAge;
    }

    public void setTeachAge(int teachAge) {
        this.teachAge = teachAge;
    }

    public boolean isShowMarketingActivityIcon() {
        return showMarketingActivityIcon;
    }

    public void setShowMarketingActivityIcon(boolean showMarketingActivityIcon) {
        this.showMarketingActivityIcon = showMarketingActivityIcon;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLoginLiveness() {
        return loginLiveness;
    }

    public void setLoginLiveness(String loginLiveness) {
        this.loginLiveness = loginLiveness;
    }

    public int getEvtetecStar() {
        return evtetecStar;
    }

    public void setEvtetecStar(int evtetecStar) {
        this.evtetecStar = evtetecStar;
    }
}
