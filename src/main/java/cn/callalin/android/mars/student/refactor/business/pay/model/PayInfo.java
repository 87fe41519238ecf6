package cn.callalin.android.mars.student.refactor.business.pay.model;

import cn.callalin.android.mars.student.refactor.business.apply.model.GoodsModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;

/**
 * 一个订单及其商品
 */
public class PayInfo implements Serializable, BaseModel {
    private Order order;
    private GoodsModel goods;
    private String tips;

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public GoodsModel getGoods() {
        return goods;
    }

    public void setGoods(GoodsModel goods) {
        this.goods = goods;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
