package com.zenranix.elrozo.android.exam_project.model;

import cn.callalin.android.qichetoutiao.lib.entity.WeMediaEntity2;

/**
 * One teaching skill: a we-media tag and the source it is opened from.
 */
public class SkillItemModel {
    private String incomingType;
    private WeMediaEntity2.WeMediaTag weMediaTag;

    public String getIncomingType() {
        return incomingType;
    }

    public SkillItemModel setIncomingType(String incomingType) {
        this.incomingType = incomingType;
        return this;
    }

    public WeMediaEntity2.WeMediaTag getWeMediaTag() {
        return weMediaTag;
    }

    public SkillItemModel setWeMediaTag(WeMediaEntity2.WeMediaTag weMediaTag) {
        this.weMediaTag = weMediaTag;
        return this;
    }
}
