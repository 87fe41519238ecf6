package com.zenranix.elrozo.android.practice_refactor.data.practice.page;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class PracticeAnswerModel implements BaseModel {
    private final PracticePageDynamicData dynamicData;

    public PracticeAnswerModel(PracticePageDynamicData dynamicData) {
        this.dynamicData = dynamicData;
    }

    public PracticePageDynamicData getDynamicData() {
        return dynamicData;
    }
}
