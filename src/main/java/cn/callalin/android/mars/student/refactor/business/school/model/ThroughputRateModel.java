package cn.callalin.android.mars.student.refactor.business.school.model;

/**
 * 一个科目的合格率：type 为科目（1-4），rate 如 "95%"
 */
public class ThroughputRateModel {
    private int type;
    private String rate;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }
}
