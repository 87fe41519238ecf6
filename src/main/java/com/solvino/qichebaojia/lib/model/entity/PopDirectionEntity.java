package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

public class PopDirectionEntity implements Serializable {
    private int[] windowPos;
    private boolean needShowUp;

    public int[] getWindowPos() {
        return windowPos;
    }

    public void setWindowPos(int[] windowPos) {
        this.windowPos = windowPos;
    }

    public boolean isNeedShowUp() {
        return needShowUp;
    }

    public void setNeedShowUp(boolean needShowUp) {
        this.needShowUp = needShowUp;
    }
}
