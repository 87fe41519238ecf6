/*
 * Marks models with one row kind from the nested enum, so callers can switch on getBaseDriveType
 * to handle each kind separately.
 */
package com.zenranix.elrozo.android.base_drive.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public interface BaseDriveBaseModel extends BaseModel {
    BaseDriveType getBaseDriveType();

    enum BaseDriveType {
        TITLE_VIEW,
        VIDEO_LIST,
        RECOMMEND_ITEM,
        RECOMMEND_TITLE,
        RECOMMEND_MORE,
        RECOMMEND_EMPTY,
        SPLIT_VIEW,
        LOADING_VIEW,
        JIAQU_VIDEO,
        SELECT_CAR_TYPE,
    }
}
