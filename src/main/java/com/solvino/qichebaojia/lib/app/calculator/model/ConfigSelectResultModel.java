package com.solvino.qichebaojia.lib.app.calculator.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ConfigSelectResultModel implements Serializable {
    private final Map<String, Double> selectedValues = new HashMap<>();

    public void select(String key, double value) {
        selectedValues.put(key, value);
    }

    public double getValue(String key, double defaultValue) {
        Double value = selectedValues.get(key);
        return value != null ? value : defaultValue;
    }
}
