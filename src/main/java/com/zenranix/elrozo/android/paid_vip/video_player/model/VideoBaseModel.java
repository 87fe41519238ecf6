package com.zenranix.elrozo.android.paid_vip.video_player.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * A row of the VIP video lists; the type picks the row's view.
 */
public abstract class VideoBaseModel implements BaseModel {
    private int type;

    public int getType() {
        return type;
    }

    public VideoBaseModel setType(int type) {
        this.type = type;
        return this;
    }
}
