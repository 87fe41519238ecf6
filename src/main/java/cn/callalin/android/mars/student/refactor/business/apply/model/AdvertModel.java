/*
 * Holds one advert entry: a coach's identity and rating, branding images, an activity with its
 * time window, and a few flags, each as a plain field with a getter and a setter. No method
 * computes, checks or relates one field to another; setters store their argument and getters
 * return the field. Most setters return this so calls can be chained, but setActivityLogo,
 * setComment, setStartTime, setEndTime and setRemainingTime return void, so a chain has to stop
 * before any of them. Every field is a primitive or a String, so the whole object can go through
 * Java serialization.
 */
package cn.callalin.android.mars.student.refactor.business.apply.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;

public class AdvertModel implements BaseModel, Serializable {

    /**
     * Unset numeric fields read as zero and unset Strings as null, so a reader cannot tell a value
     * never set from a real zero.
     */
    private long coachId;
    private long evtetecId;
    private float score;
    private int studentCount;
    private String avatar;// 教练头像
    private String name;//姓名
    private String logo;//品牌logo
    private int goldCoach;//金牌教练标识
    private int cooperationType;//合作等级标识

    private int certificationStatus;//认证状态
    /**
     * startTime, endTime and remainingTime are separate fields; setting one never updates the
     * others, so code that changes the end time must also set remainingTime itself.
     */
    private long startTime;
    private long endTime;
    private long remainingTime;//剩余到结束的时间
    private long activityId;//活动id
    private String activityPrivilege;// 活动优惠文案
    private String activityLogo;//活动logo

    /**
     * dataType is an int with no constants or checks here; any value is stored as given.
     */
    private int dataType;
    private String comment;
    /**
     * Defaults to false until setExists(true) is called.
     */
    private boolean exists;//是否已经报名过配置


    public String getActivityLogo() {
        return activityLogo;
    }

    public void setActivityLogo(String activityLogo) {
        this.activityLogo = activityLogo;
    }

    public boolean isExists() {
        return exists;
    }

    /**
     * Returns this, so it can be chained, for example new
     * AdvertModel().setExists(true).setActivityId(id).
     */
    public AdvertModel setExists(boolean exists) {
        this.exists = exists;
        return this;
    }

    public int getDataType() {
        return dataType;
    }

    public AdvertModel setDataType(int dataType) {
        this.dataType = dataType;
        return this;
    }

    public String getActivityPrivilege() {
        return activityPrivilege;
    }

    public AdvertModel setActivityPrivilege(String activityPrivilege) {
        this.activityPrivilege = activityPrivilege;
        return this;
    }

    public long getActivityId() {
        return activityId;
    }

    public AdvertModel setActivityId(long activityId) {
        this.activityId = activityId;
        return this;
    }

    public int getCertificationStatus() {
        return certificationStatus;
    }

    public AdvertModel setCertificationStatus(int certificationStatus) {
        this.certificationStatus = certificationStatus;
        return this;
    }

    public int getCooperationType() {
        return cooperationType;
    }

    public AdvertModel setCooperationType(int cooperationType) {
        this.cooperationType = cooperationType;
        return this;
    }


    public String getLogo() {
        return logo;
    }

    public AdvertModel setLogo(String logo) {
        this.logo = logo;
        return this;
    }

    public String getAvatar() {
        return avatar;
    }

    public AdvertModel setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public String getName() {
        return name;
    }

    public AdvertModel setName(String name) {
        this.name = name;
        return this;
    }

    public float getScore() {
        return score;
    }

    public AdvertModel setScore(float score) {
        this.score = score;
        return this;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public AdvertModel setStudentCount(int studentCount) {
        this.studentCount = studentCount;
        return this;
    }

    public long getEvtetecId() {
        return evtetecId;
    }

    public AdvertModel setEvtetecId(long evtetecId) {
        this.evtetecId = evtetecId;
        return this;
    }

    public long getCoachId() {
        return coachId;
    }

    public AdvertModel setCoachId(long coachId) {
        this.coachId = coachId;
        return this;
    }

    public int getGoldCoach() {
        return goldCoach;
    }

    public AdvertModel setGoldCoach(int goldCoach) {
        this.goldCoach = goldCoach;
        return this;
    }

    public String getComment() {
        return comment;
    }

    /**
     * Returns void, like the time setters below, so it ends any chain of AdvertModel setters.
     */
    public void setComment(String comment) {
        this.comment = comment;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(long remainingTime) {
        this.remainingTime = remainingTime;
    }
}
