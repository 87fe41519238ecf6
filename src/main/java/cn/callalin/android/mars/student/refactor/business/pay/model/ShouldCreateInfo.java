package cn.callalin.android.mars.student.refactor.business.pay.model;

import cn.callalin.android.mars.student.refactor.business.apply.model.GoodsModel;

import java.io.Serializable;

/**
 * 下单前的信息：能否创建订单，商品，以及已有的订单
 */
public class ShouldCreateInfo implements Serializable {
    private boolean shouldCreate;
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

    public boolean isShouldCreate() {
        return shouldCreate;
    }

    public void setShouldCreate(boolean shouldCreate) {
        this.shouldCreate = shouldCreate;
    }
}
