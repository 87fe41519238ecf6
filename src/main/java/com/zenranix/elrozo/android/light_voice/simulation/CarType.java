package com.zenranix.elrozo.android.light_voice.simulation;

/**
 * The simulator's car models: type goes to the server and into keys, desc is the stored choice.
 */
public enum CarType {
    SKD("skd", "sikeda"),
    ALISHE("alishe", "ailishe");

    private final String type;
    private final String desc;

    CarType(String type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public String getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }
}
