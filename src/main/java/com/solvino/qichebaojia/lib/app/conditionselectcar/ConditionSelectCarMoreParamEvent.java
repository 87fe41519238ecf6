package com.solvino.qichebaojia.lib.app.conditionselectcar;

import com.solvino.qichebaojia.lib.model.entity.ConditionSelectCarParam;
import com.solvino.qichebaojia.lib.utils.event.Event;

/**
 * The conditions picked on a sub-screen, sent back to the screen (by its request id) that opened it.
 */
public class ConditionSelectCarMoreParamEvent extends Event {
    private final ConditionSelectCarParam param;
    private final int id;

    public ConditionSelectCarMoreParamEvent(ConditionSelectCarParam param, int id) {
        this.param = param;
        this.id = id;
    }

    public ConditionSelectCarParam getParam() {
        return param;
    }

    public int getId() {
        return id;
    }
}
