package com.solvino.qichebaojia.lib.app.conditionselectcar;

import java.io.Serializable;

/**
 * One condition to pick: its label and the code sent for it.
 */
public class ConditionItem implements Serializable {
    private final String name;
    private final String param;

    public ConditionItem(String name, String param) {
        this.name = name;
        this.param = param;
    }

    public String getName() {
        return name;
    }

    public String getParam() {
        return param;
    }
}
