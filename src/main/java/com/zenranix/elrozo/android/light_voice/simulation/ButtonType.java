package com.zenranix.elrozo.android.light_voice.simulation;

public enum ButtonType {
    DEFAULT,
    LOW_LIGHT,
    FRAME_LIGHT
}
