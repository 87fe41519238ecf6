/*
 * Plain data holder for one chapter practice entry, with chained setters that each return the same
 * instance so a model can be built in one expression.
 */
package com.zenranix.elrozo.android.practice.chapter.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class ChapterPracticeModel implements BaseModel {
    private String title;
    private String subTitle;
    /**
     * Unset int fields stay 0 and unset strings stay null, so readers must handle those defaults.
     */
    private int chapter;
    private int index;
    private int count;

    public String getTitle() {
        return title;
    }

    public ChapterPracticeModel setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public ChapterPracticeModel setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        return this;
    }

    public int getChapter() {
        return chapter;
    }

    public ChapterPracticeModel setChapter(int chapter) {
        this.chapter = chapter;
        return this;
    }

    public int getIndex() {
        return index;
    }

    public ChapterPracticeModel setIndex(int index) {
        this.index = index;
        return this;
    }

    public int getCount() {
        return count;
    }

    public ChapterPracticeModel setCount(int count) {
        this.count = count;
        return this;
    }
}
