package cn.callalin.android.pay;

import java.io.Serializable;

/**
 * 一次支付: 订单号、渠道支付内容、完成后回调的链接、调用方标识 (payRef) 和渠道
 */
public class PayRequest implements Serializable {

    private String orderNumber;
    private String content;
    private String callback;
    private String payRef;
    private PayChannel payChannel;
    private String extraData;

    public PayRequest() {
    }

    public PayRequest(String orderNumber, String content, String callback, String payRef, PayChannel payChannel) {
        this.orderNumber = orderNumber;
        this.content = content;
        this.callback = callback;
        this.payRef = payRef;
        this.payChannel = payChannel;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public String getPayRef() {
        return payRef;
    }

    public void setPayRef(String payRef) {
        this.payRef = payRef;
    }

    public PayChannel getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(PayChannel payChannel) {
        this.payChannel = payChannel;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }
}
