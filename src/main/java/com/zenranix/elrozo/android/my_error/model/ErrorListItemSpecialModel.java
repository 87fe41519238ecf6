/*
 * Holds one special-topic entry: a title, a count, a position, a tag id and the questions in it,
 * built up with chained setters. It implements BaseModel directly rather than extending
 * ErrorListBaseModel, so it has no getType and no clicked flag.
 */
package com.zenranix.elrozo.android.my_error.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import com.zenranix.elrozo.android.practice.data.Question;

import java.util.ArrayList;
import java.util.List;

public class ErrorListItemSpecialModel implements BaseModel {
    private String title;
    private int count;
    private int position;
    private List<Question> questionList;
    private int tagId;

    public String getTitle() {
        return title;
    }

    public ErrorListItemSpecialModel setTitle(String title) {
        this.title = title;
        return this;
    }

    public int getCount() {
        return count;
    }

    public ErrorListItemSpecialModel setCount(int count) {
        this.count = count;
        return this;
    }

    /**
     * Raises count by one without touching questionList, so count matches the list size only if
     * each addQuestion is paired with an addCount; starting from 0, two calls give 2.
     */
    public ErrorListItemSpecialModel addCount() {
        this.count += 1;
        return this;
    }

    public int getPosition() {
        return position;
    }

    public ErrorListItemSpecialModel setPosition(int position) {
        this.position = position;
        return this;
    }

    public List<Question> getQuestionList() {
        return questionList;
    }

    /**
     * Stores the given list itself, not a copy, so later addQuestion calls add to the caller's
     * list.
     */
    public ErrorListItemSpecialModel setQuestionList(List<Question> questionList) {
        this.questionList = questionList;
        return this;
    }

    /**
     * Creates the list on first use, so a model that never gets a question keeps a null list and
     * getQuestionList returns null.
     */
    public ErrorListItemSpecialModel addQuestion(Question question) {
        if (questionList == null) {
            questionList = new ArrayList<>();
        }
        questionList.add(question);
        return this;
    }

    public int getTagId() {
        return tagId;
    }

    public ErrorListItemSpecialModel setTagId(int tagId) {
        this.tagId = tagId;
        return this;
    }
}
