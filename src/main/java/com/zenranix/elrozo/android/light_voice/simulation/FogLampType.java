package com.zenranix.elrozo.android.light_voice.simulation;

public enum FogLampType {
    DEFAULT,
    FRONT_LIGHT,
    BEHIND_LIGHT
}
