package cn.callalin.android.mars.student.refactor.business.pay.model;

import cn.callalin.android.mars.student.refactor.business.apply.model.GoodsModel;

import java.io.Serializable;

/**
 * 下单前的信息：商品，以及已有的订单
 */
public class ShouldCreateInfo implements Serializable {
    private Order order;
    private GoodsModel goods;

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
}
