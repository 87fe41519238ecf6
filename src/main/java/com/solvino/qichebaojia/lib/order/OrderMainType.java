package com.solvino.qichebaojia.lib.order;

public enum OrderMainType {
    INQUIRY(1), LOAN(2), PERCENT_LOAN(3);

    public final int id;

    OrderMainType(int id) {
        this.id = id;
    }
}
