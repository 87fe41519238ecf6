package com.zenranix.elrozo.android.paid_vip.data;

public class VipCoupon {
    private int priceCent;

    public int getPriceCent() {
        return priceCent;
    }

    public void setPriceCent(int priceCent) {
        this.priceCent = priceCent;
    }
}
