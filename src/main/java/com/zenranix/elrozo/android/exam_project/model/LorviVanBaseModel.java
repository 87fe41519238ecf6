package com.zenranix.elrozo.android.exam_project.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * A row of the exam project page; its type's ordinal is the row's view type.
 */
public interface LorviVanBaseModel extends BaseModel {
    ProjectType getProjectType();

    enum ProjectType {
        TITLE_VIEW,
        VIDEO_PROGRESS_PANEL,
        SKILL_PANEL,
        BANNER_AD,
        SPLIT_VIEW,
        RECOMMEND_TITLE,
        RECOMMEND_ITEM,
        RECOMMEND_MORE,
        LOADING_VIEW,
        RECOMMEND_EMPTY,
        RECOMMEND_TOUTIAO
    }
}
