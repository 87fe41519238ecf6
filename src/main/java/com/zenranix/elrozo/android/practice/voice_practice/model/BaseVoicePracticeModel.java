package com.zenranix.elrozo.android.practice.voice_practice.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * A row of the voice practice list; the item type picks its view.
 */
public interface BaseVoicePracticeModel extends BaseModel {
    int getItemType();
}
