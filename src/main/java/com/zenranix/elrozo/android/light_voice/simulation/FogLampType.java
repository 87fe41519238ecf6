package com.zenranix.elrozo.android.light_voice.simulation;

/**
 * Fog lamp states; type is the code in the answer strings.
 */
public enum FogLampType {
    DEFAULT("D"),
    FRONT_LIGHT("E"),
    BEHIND_LIGHT("F");

    private final String type;

    FogLampType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
