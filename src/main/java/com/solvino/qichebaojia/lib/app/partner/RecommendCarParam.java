package com.solvino.qichebaojia.lib.app.partner;

import java.io.Serializable;

/**
 * What the host app hands over for a car recommendation: the user's gender.
 */
public class RecommendCarParam implements Serializable {
    private int gender;

    public int getGender() {
        return gender;
    }
}
