package com.zenranix.elrozo.android.light_voice.simulation;

public enum WarnType {
    WARN_OFF,
    WARN_ON
}
