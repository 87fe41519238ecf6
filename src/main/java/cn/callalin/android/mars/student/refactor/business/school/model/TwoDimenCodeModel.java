package cn.callalin.android.mars.student.refactor.business.school.model;

import cn.callalin.android.mars.student.refactor.business.coach.model.CoachDetailModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * Data for a QR code page about either a school or a coach, chosen by isSchool. The setters never
 * clear the other side, so evtetec and coach can both be set or both be null whatever isSchool
 * says.
 */
public class TwoDimenCodeModel implements BaseModel {

    private String logo;
    // 二维码生成的字符串
    private String qrCodeUrl;
    // 驾校信息
    private EvteTecDetail evtetec;
    // 教练信息
    private CoachDetailModel coach;
    // 是否是驾校   true 驾校    false  教练
    private boolean isSchool;

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public String getLogo() {
        return logo;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public EvteTecDetail getEvtetec() {
        return evtetec;
    }

    public void setEvtetec(EvteTecDetail evtetec) {
        this.evtetec = evtetec;
    }

    public CoachDetailModel getCoach() {
        return coach;
    }

    public void setCoach(CoachDetailModel coach) {
        this.coach = coach;
    }

    public boolean isSchool() {
        return isSchool;
    }

    /**
     * The setter is named setSchool and the getter isSchool, not setIsSchool.
     */
    public void setSchool(boolean school) {
        isSchool = school;
    }
}
