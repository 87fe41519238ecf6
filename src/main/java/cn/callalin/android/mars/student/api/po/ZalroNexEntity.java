package cn.callalin.android.mars.student.api.po;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;

/**
 * 学员绑定的一位教练（教练的资料与绑定关系）
 */
public class ZalroNexEntity implements Serializable, BaseModel {
    private long id;
    private long coachId;
    private String callalinId;
    private String name;
    private String avatar;
    private String phone;
    private String studentName;
    private String evtetec;
    private long evtetecId;
    private String evtetecCode;
    private String cityCode;
    private String cityName;
    private float score;
    private int teachAge;
    private int studentCount;
    private int giftCount;
    private int cityRankNum;
    private int goldCoach;
    private int certificationStatus;
    private int registerStatus;
    private boolean hasActivity;
    private String activityIcon;
    private String activityUrl;
    private boolean hasOrderClass;
    private boolean dianpingAble;
    private boolean allowZalroNex;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCoachId() {
        return coachId;
    }

    public void setCoachId(long coachId) {
        this.coachId = coachId;
    }

    public String getCallalinId() {
        return callalinId;
    }

    public void setCallalinId(String callalinId) {
        this.callalinId = callalinId;
    }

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getEvtetec() {
        return evtetec;
    }

    public void setEvtetec(String evtetec) {
        this.evtetec = evtetec;
    }

    public long getEvtetecId() {
        return evtetecId;
    }

    public void setEvtetecId(long evtetecId) {
        this.evtetecId = evtetecId;
    }

    public String getEvtetecCode() {
        return evtetecCode;
    }

    public void setEvtetecCode(String evtetecCode) {
        this.evtetecCode = evtetecCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public int getTeachAge() {
        return teachAge;
    }

    public void setTeachAge(int teachAge) {
        this.teachAge = teachAge;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(int studentCount) {
        this.studentCount = studentCount;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public int getCityRankNum() {
        return cityRankNum;
    }

    public void setCityRankNum(int cityRankNum) {
        this.cityRankNum = cityRankNum;
    }

    public int getGoldCoach() {
        return goldCoach;
    }

    public void setGoldCoach(int goldCoach) {
        this.goldCoach = goldCoach;
    }

    public int getCertificationStatus() {
        return certificationStatus;
    }

    public void setCertificationStatus(int certificationStatus) {
        this.certificationStatus = certificationStatus;
    }

    public int getRegisterStatus() {
        return registerStatus;
    }

    public void setRegisterStatus(int registerStatus) {
        this.registerStatus = registerStatus;
    }

    public boolean isHasActivity() {
        return hasActivity;
    }

    public void setHasActivity(boolean hasActivity) {
        this.hasActivity = hasActivity;
    }

    public String getActivityIcon() {
        return activityIcon;
    }

    public void setActivityIcon(String activityIcon) {
        this.activityIcon = activityIcon;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public boolean isHasOrderClass() {
        return hasOrderClass;
    }

    public void setHasOrderClass(boolean hasOrderClass) {
        this.hasOrderClass = hasOrderClass;
    }

    public boolean isDianpingAble() {
        return dianpingAble;
    }

    public void setDianpingAble(boolean dianpingAble) {
        this.dianpingAble = dianpingAble;
    }

    public boolean isAllowZalroNex() {
        return allowZalroNex;
    }

    public void setAllowZalroNex(boolean allowZalroNex) {
        this.allowZalroNex = allowZalroNex;
    }
}
