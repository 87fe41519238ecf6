package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

public class InsuranceSelectParam implements Serializable {

    public static class InsuranceValue implements Serializable {
    }
}
