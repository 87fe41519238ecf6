package com.zenranix.elrozo.android.light_voice.simulation;

/**
 * Turn lamp states; type is the code in the answer strings.
 */
public enum CornerLampType {
    DEFAULT("L"),
    LEFT_LIGHT("M"),
    RIGHT_LIGHT("N");

    private final String type;

    CornerLampType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
