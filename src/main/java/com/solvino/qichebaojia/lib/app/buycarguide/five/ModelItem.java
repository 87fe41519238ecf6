package com.solvino.qichebaojia.lib.app.buycarguide.five;

import com.solvino.qichebaojia.lib.model.entity.CarPriceEntity;

/**
 * A model in the buy-car guide's last step, with its landed price and down payment worked out.
 */
public class ModelItem {
    private final CarPriceEntity carPriceEntity;
    private final long fullPrice;
    private final long downPayment;

    public ModelItem(CarPriceEntity carPriceEntity, long fullPrice, long downPayment) {
        this.carPriceEntity = carPriceEntity;
        this.fullPrice = fullPrice;
        this.downPayment = downPayment;
    }

    public CarPriceEntity getCarPriceEntity() {
        return carPriceEntity;
    }

    public long getFullPrice() {
        return fullPrice;
    }

    public long getDownPayment() {
        return downPayment;
    }
}
