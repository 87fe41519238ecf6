package com.zenranix.elrozo.android.light_voice.simulation;

public enum CornerLampType {
    DEFAULT,
    LEFT_LIGHT,
    RIGHT_LIGHT
}
