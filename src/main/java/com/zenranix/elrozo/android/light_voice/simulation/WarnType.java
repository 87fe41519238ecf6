package com.zenranix.elrozo.android.light_voice.simulation;

/**
 * Hazard lamp states; type is the code in the answer strings.
 */
public enum WarnType {
    WARN_OFF("J"),
    WARN_ON("K");

    private final String type;

    WarnType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
