package com.zenranix.elrozo.android.paid_vip.vip_guide.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public interface PassRateBaseModel extends BaseModel {
    PassRateType getPassRateType();
}
