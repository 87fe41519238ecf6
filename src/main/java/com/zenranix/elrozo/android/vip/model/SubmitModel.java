package com.zenranix.elrozo.android.vip.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * Which apply form is shown: the standard one, or the other way with ID card and zhunkaoz.
 */
public class SubmitModel implements BaseModel {
    private final boolean otherWay;

    public SubmitModel(boolean otherWay) {
        this.otherWay = otherWay;
    }

    public boolean isOtherWay() {
        return otherWay;
    }
}
