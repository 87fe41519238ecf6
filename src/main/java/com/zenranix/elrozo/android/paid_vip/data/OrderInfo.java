/*
 * Holds an order number, its permissions string and its pay type. Each setter returns this, so
 * calls can be chained, as the VIP page does when a user who is not logged in creates an order.
 */
package com.zenranix.elrozo.android.paid_vip.data;

public class OrderInfo {
    private String orderNumber;
    private String permissions;
    private String payType;

    public String getOrderNumber() {
        return orderNumber;
    }

    public OrderInfo setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
        return this;
    }

    public String getPermissions() {
        return permissions;
    }

    public OrderInfo setPermissions(String permissions) {
        this.permissions = permissions;
        return this;
    }

    public String getPayType() {
        return payType;
    }

    public OrderInfo setPayType(String payType) {
        this.payType = payType;
        return this;
    }
}
