package cn.callalin.android.mars.student.refactor.business.gift.model;

/**
 * 送礼成功后的信息（用于后续私信教练）
 */
public class GiftSendCallBackItem {
    private String coachCallalinId;
    private String source;
    private String subSource;

    public String getCoachCallalinId() {
        return coachCallalinId;
    }

    public void setCoachCallalinId(String coachCallalinId) {
        this.coachCallalinId = coachCallalinId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSubSource() {
        return subSource;
    }

    public void setSubSource(String subSource) {
        this.subSource = subSource;
    }
}
