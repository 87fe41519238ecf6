package cn.callalin.android.mars.student.refactor.business.pay.model;

/**
 * 下单或支付的结果：订单号与交给支付 SDK 的内容
 */
public class OrderResponseInfo {
    private String orderNumber;
    private String content;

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
}
