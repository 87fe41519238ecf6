package cn.callalin.android.mars.student.refactor.business.coach.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

/**
 * 陪练信息：是否是陪练、车型、价格、时长、是否提供车辆
 */
public class TaldaTorInfoBean implements BaseModel {
    private boolean isTaldator;
    private boolean myCoach;
    private long taldatorId;
    private String taldatorType;
    private String taldatorCarType;
    private String taldatorCarBrand;
    private boolean taldatorProvideCar;
    private int taldatorPrice;
    private int taldatorTrainingTime;
    private String taldatorIntroduction;
    private List<String> phoneList;
    private String coachName;

    public boolean isIsTaldator() {
        return isTaldator;
    }

    public void setIsTaldator(boolean isTaldator) {
        this.isTaldator = isTaldator;
    }

    public boolean isMyCoach() {
        return myCoach;
    }

    public void setMyCoach(boolean myCoach) {
        this.myCoach = myCoach;
    }

    public long getTaldatorId() {
        return taldatorId;
    }

    public void setTaldatorId(long taldatorId) {
        this.taldatorId = taldatorId;
    }

    public String getTaldatorType() {
        return taldatorType;
    }

    public void setTaldatorType(String taldatorType) {
        this.taldatorType = taldatorType;
    }

    public String getTaldatorCarType() {
        return taldatorCarType;
    }

    public void setTaldatorCarType(String taldatorCarType) {
        this.taldatorCarType = taldatorCarType;
    }

    public String getTaldatorCarBrand() {
        return taldatorCarBrand;
    }

    public void setTaldatorCarBrand(String taldatorCarBrand) {
        this.taldatorCarBrand = taldatorCarBrand;
    }

    public boolean isTaldatorProvideCar() {
        return taldatorProvideCar;
    }

    public void setTaldatorProvideCar(boolean taldatorProvideCar) {
        this.taldatorProvideCar = taldatorProvideCar;
    }

    public int getTaldatorPrice() {
        return taldatorPrice;
    }

    public void setTaldatorPrice(int taldatorPrice) {
        this.taldatorPrice = taldatorPrice;
    }

    public int getTaldatorTrainingTime() {
        return taldatorTrainingTime;
    }

    public void setTaldatorTrainingTime(int taldatorTrainingTime) {
        this.taldatorTrainingTime = taldatorTrainingTime;
    }

    public String getTaldatorIntroduction() {
        return taldatorIntroduction;
    }

    public void setTaldatorIntroduction(String taldatorIntroduction) {
        this.taldatorIntroduction = taldatorIntroduction;
    }

    public List<String> getPhoneList() {
        return phoneList;
    }

    public void setPhoneList(List<String> phoneList) {
        this.phoneList = phoneList;
    }

    public String getCoachName() {
        return coachName;
    }

    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }
}
