package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

public class LoanReplaceEntity implements Serializable {
    private int type;
    private String attachment;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }
}
