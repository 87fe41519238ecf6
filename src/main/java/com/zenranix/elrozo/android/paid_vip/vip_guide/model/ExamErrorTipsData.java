/*
 * Holds the text for a two-part exam-failure tip, read by fastjson from JSON objects whose keys
 * title_1, subtitle_1, title_2 and subtitle_2 map onto the four string fields, plus a boolean flag
 * that setFirst changes. ZalvaVoRemoteData carries it as a nested object.
 */
package com.zenranix.elrozo.android.paid_vip.vip_guide.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import com.alibaba.fastjson.annotation.JSONField;

public class ExamErrorTipsData implements BaseModel {
    /**
     * Each string field stays null when its key is absent from the JSON, so callers must check it
     * before showing it.
     */
    @JSONField(name = "title_1")
    private String firstTitle;
    @JSONField(name = "subtitle_1")
    private String firstSubtitle;
    @JSONField(name = "title_2")
    private String secondTitle;
    @JSONField(name = "subtitle_2")
    private String secondSubtitle;

    /**
     * Not bound to any of the title or subtitle keys; like any unset boolean it starts false until
     * setFirst changes it.
     */
    private boolean first;

    public String getFirstTitle() {
        return firstTitle;
    }

    public void setFirstTitle(String firstTitle) {
        this.firstTitle = firstTitle;
    }

    public String getFirstSubtitle() {
        return firstSubtitle;
    }

    public void setFirstSubtitle(String firstSubtitle) {
        this.firstSubtitle = firstSubtitle;
    }

    public String getSecondTitle() {
        return secondTitle;
    }

    public void setSecondTitle(String secondTitle) {
        this.secondTitle = secondTitle;
    }

    public String getSecondSubtitle() {
        return secondSubtitle;
    }

    public void setSecondSubtitle(String secondSubtitle) {
        this.secondSubtitle = secondSubtitle;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }
}
