package com.solvino.qichebaojia.lib.juipter.event;

import com.solvino.qichebaojia.lib.model.entity.SerialEntity;

import event.PropertyEvent;

public class LookOverSerialEvent extends PropertyEvent {
    public static final String EVENT_NAME = "/event/look_over_serial_event";

    private SerialEntity serialEntity;

    public LookOverSerialEvent(SerialEntity serialEntity) {
        super(EVENT_NAME);
        this.serialEntity = serialEntity;
    }

    public SerialEntity getSerialEntity() {
        return serialEntity;
    }
}
