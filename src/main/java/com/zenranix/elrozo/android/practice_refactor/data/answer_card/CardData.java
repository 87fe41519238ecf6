/*
 * Carries the data the answer card view is built from, as an MVP model. It holds the items, the
 * current question, the practice mode, grouping and display flags, an explanation string and a
 * sort callback. All setters return this, so the model can be assembled in one chained expression.
 * The list and callback are stored by reference.
 */
package com.zenranix.elrozo.android.practice_refactor.data.answer_card;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

import practice.callback.ErrorSortListener;

/**
 * 答题卡数据实体
 */
public class CardData implements BaseModel {
    // 当前索引，第xx题，currentIndex+1
    private int currentIndex;
    /**
     * Raw mode number, stored and returned unchanged.
     */
    private int practiceMode;
    /**
     * Kept by reference, so later changes to the caller's list show up here.
     */
    private List<AnswerCardItemData> dataList;
    private int answerTagId;
    private boolean groupByChapter;
    /**
     * Stored and returned only; nothing here calls it.
     */
    private ErrorSortListener answerCardCallback;
    private boolean favor;
    // 是否显示清除按钮
    private boolean showClearButton;

    private String conciseExplain;

    public List<AnswerCardItemData> getDataList() {
        return dataList;
    }

    /**
     * Assigns the given list itself, not a copy.
     */
    public CardData setDataList(List<AnswerCardItemData> dataList) {
        this.dataList = dataList;
        return this;
    }

    public int getPracticeMode() {
        return practiceMode;
    }

    public CardData setPracticeMode(int practiceMode) {
        this.practiceMode = practiceMode;
        return this;
    }

    public int getAnswerTagId() {
        return answerTagId;
    }

    public CardData setAnswerTagId(int answerTagId) {
        this.answerTagId = answerTagId;
        return this;
    }

    public boolean isGroupByChapter() {
        return groupByChapter;
    }

    public CardData setGroupByChapter(boolean groupByChapter) {
        this.groupByChapter = groupByChapter;
        return this;
    }

    public ErrorSortListener getAnswerCardCallback() {
        return answerCardCallback;
    }

    public CardData setAnswerCardCallback(ErrorSortListener answerCardCallback) {
        this.answerCardCallback = answerCardCallback;
        return this;
    }

    public boolean isFavor() {
        return favor;
    }

    public CardData setFavor(boolean favor) {
        this.favor = favor;
        return this;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public CardData setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        return this;
    }

    public boolean isShowClearButton() {
        return showClearButton;
    }

    public CardData setShowClearButton(boolean showClearButton) {
        this.showClearButton = showClearButton;
        return this;
    }

    public String getConciseExplain() {
        return conciseExplain;
    }

    public CardData setConciseExplain(String conciseExplain) {
        this.conciseExplain = conciseExplain;
        return this;
    }
}
