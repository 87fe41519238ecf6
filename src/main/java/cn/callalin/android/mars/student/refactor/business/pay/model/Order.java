package cn.callalin.android.mars.student.refactor.business.pay.model;

import java.io.Serializable;

/**
 * 订单：status 为接口的订单状态码，getOrderStatusType() 为它对应的状态
 */
public class Order implements Serializable {
    private String orderNumber;
    private int status;
    private float totalPrice;
    private Long createTime;
    private Long payTime;

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public float getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(float totalPrice) {
        this.totalPrice = totalPrice;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getPayTime() {
        return payTime;
    }

    public void setPayTime(Long payTime) {
        this.payTime = payTime;
    }

    /**
     * 不认识的状态码为 null
     */
    public OrderStatusType getOrderStatusType() {
        for (OrderStatusType type : OrderStatusType.values()) {
            if (type.code == status) {
                return type;
            }
        }
        return null;
    }

    public enum OrderStatusType {
        NEED_PAY(0), PAID(1), REFUNDING(2), REFUND_FAIL(3), REFUND_SUC(4), SUC(5), CANCEL(6), DELETED(7);

        private final int code;

        OrderStatusType(int code) {
            this.code = code;
        }
    }
}
