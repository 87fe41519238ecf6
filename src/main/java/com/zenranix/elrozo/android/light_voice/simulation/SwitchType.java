package com.zenranix.elrozo.android.light_voice.simulation;

/**
 * Beam lever states; type is the code in the answer strings. FLASH_LIGHT lasts only while
 * pressed, so an answer holding its code "G" is checked against the recorded click order.
 */
public enum SwitchType {
    DEFAULT("H"),
    HIGH_BEAM("I"),
    FLASH_LIGHT("G");

    private final String type;

    SwitchType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
