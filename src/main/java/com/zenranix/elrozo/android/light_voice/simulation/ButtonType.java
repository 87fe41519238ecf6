package com.zenranix.elrozo.android.light_voice.simulation;

/**
 * Light switch positions; type is the code in the answer strings (button, fog, switch, warn, corner lamp).
 */
public enum ButtonType {
    DEFAULT("A"),
    LOW_LIGHT("B"),
    FRAME_LIGHT("C");

    private final String type;

    ButtonType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
