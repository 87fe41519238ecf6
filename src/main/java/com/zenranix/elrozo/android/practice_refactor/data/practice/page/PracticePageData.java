package com.zenranix.elrozo.android.practice_refactor.data.practice.page;

public class PracticePageData {
    private PracticePageStaticData staticData;
    private PracticePageDynamicData dynamicData;

    public PracticePageStaticData getStaticData() {
        return staticData;
    }

    public PracticePageData setStaticData(PracticePageStaticData staticData) {
        this.staticData = staticData;
        return this;
    }

    public PracticePageDynamicData getDynamicData() {
        return dynamicData;
    }

    public PracticePageData setDynamicData(PracticePageDynamicData dynamicData) {
        this.dynamicData = dynamicData;
        return this;
    }
}
