/*
 * Event carrying a CarEntity; LookOverCarHandler reads its price, or its dealer price when the
 * price is 0, to count price buckets.
 */
package com.solvino.qichebaojia.lib.juipter.event;

import com.solvino.qichebaojia.lib.model.entity.CarEntity;

import event.PropertyEvent;

public class LookOverCarEvent extends PropertyEvent {
    public static final String EVENT_NAME = "/event/look_over_car_event";

    private CarEntity carEntity;

    public LookOverCarEvent(CarEntity carEntity) {
        super(EVENT_NAME);
        this.carEntity = carEntity;
    }

    public CarEntity getCarEntity() {
        return carEntity;
    }
}
