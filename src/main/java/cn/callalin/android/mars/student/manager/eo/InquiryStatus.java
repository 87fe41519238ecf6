/*
 * Maps an inquiry's numeric status to one of five states, each with a button label. The most
 * recent InquiryStatusData and a changed flag are stored on the constant itself.
 */
package cn.callalin.android.mars.student.manager.eo;

import cn.callalin.android.mars.student.api.po.InquiryStatusData;

public enum InquiryStatus {
    NONE("快速询价"),
    PRICING("询价中"),
    PRICE_END("询价中"),
    SUCCESS("已报名"),
    CANCEL("快速询价");

    /**
     * Enum constants are singletons, so this data is shared by every holder of the same constant
     * and is replaced by the next parse that lands on it.
     */
    private InquiryStatusData inquiryStatusData;
    private boolean dataChanged = false;
    public InquiryStatusData getInquiryStatusData() {
        return inquiryStatusData;
    }

    public void setInquiryStatusData(InquiryStatusData inquiryStatusData) {
        this.inquiryStatusData = inquiryStatusData;
    }


    public boolean isDataChanged() {
        return dataChanged;
    }

    public void setDataChanged(boolean dataChanged) {
        this.dataChanged = dataChanged;
    }

    InquiryStatus(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getButtonText() {
        return buttonText;
    }

    private String buttonText;

    /**
     * Works by declaration order, which differs from the status codes: ordinal 2 is PRICE_END, but
     * code 2 means SUCCESS.
     */
    public static InquiryStatus parseByOrdinal(int ordinal) {
        for (InquiryStatus status : InquiryStatus.values()) {
            if (ordinal == status.ordinal()) {
                return status;
            }
        }
        return NONE;
    }

    /**
     * Codes 1 to 4 pick PRICING, SUCCESS, PRICE_END and CANCEL, and any other code, such as 0,
     * stays NONE. A null argument throws NullPointerException at the first getStatus call.
     */
    public static InquiryStatus parseByInquiryStatusData(InquiryStatusData inquiryStatusData) {
        InquiryStatus status = NONE;

        if (inquiryStatusData.getStatus() == 1) {
            status = PRICING;
        } else if (inquiryStatusData.getStatus() == 2) {
            status = SUCCESS;
        } else if (inquiryStatusData.getStatus() == 3) {
            status = PRICE_END;
        } else if (inquiryStatusData.getStatus() == 4) {
            status = CANCEL;
        }

        status.setInquiryStatusData(inquiryStatusData);

        return status;
    }
}
