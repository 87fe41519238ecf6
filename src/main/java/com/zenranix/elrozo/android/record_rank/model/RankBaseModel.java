package com.zenranix.elrozo.android.record_rank.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public interface RankBaseModel extends BaseModel {
    int getRankType();
}
