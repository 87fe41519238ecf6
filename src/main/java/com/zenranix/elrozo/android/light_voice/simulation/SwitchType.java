package com.zenranix.elrozo.android.light_voice.simulation;

public enum SwitchType {
    DEFAULT,
    HIGH_BEAM,
    FLASH_LIGHT
}
