package cn.callalin.android.mars.student.refactor.business.apply.model;

import java.io.Serializable;
import java.util.List;

/**
 * 可购买的商品（班型报名）：价格、说明、客服电话、取消与退款原因
 */
public class GoodsModel implements Serializable {
    private long id;
    private String title;
    private String desc;
    private String payInfo;
    private int payPrice;
    private int totalPrice;
    private List<String> customerPhoneList;
    private List<String> cancelReasonList;
    private List<String> refundReasonList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    public int getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(int payPrice) {
        this.payPrice = payPrice;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public List<String> getCustomerPhoneList() {
        return customerPhoneList;
    }

    public void setCustomerPhoneList(List<String> customerPhoneList) {
        this.customerPhoneList = customerPhoneList;
    }

    public List<String> getCancelReasonList() {
        return cancelReasonList;
    }

    public void setCancelReasonList(List<String> cancelReasonList) {
        this.cancelReasonList = cancelReasonList;
    }

    public List<String> getRefundReasonList() {
        return refundReasonList;
    }

    public void setRefundReasonList(List<String> refundReasonList) {
        this.refundReasonList = refundReasonList;
    }
}
