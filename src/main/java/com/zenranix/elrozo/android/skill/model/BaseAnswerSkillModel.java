package com.zenranix.elrozo.android.skill.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * A row of the answer skill list; item type 1 is the ad row.
 */
public interface BaseAnswerSkillModel extends BaseModel {
    int getItemType();
}
