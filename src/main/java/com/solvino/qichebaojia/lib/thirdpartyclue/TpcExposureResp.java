package com.solvino.qichebaojia.lib.thirdpartyclue;

import java.io.Serializable;

/**
 * A third-party clue offer that was shown to the user: its provider's meta and when.
 */
public class TpcExposureResp implements Serializable {
    private String meta;
    private long time;

    public String getMeta() {
        return meta;
    }

    public void setMeta(String meta) {
        this.meta = meta;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
