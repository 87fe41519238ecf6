/*
 * Holds what a question's explanation view needs: the question, the isExam and antiAd flags,
 * whether knowledge items respond to clicks, and two optional video sources (one short video, one
 * kejian video). Every setter returns this for chaining. Nothing here is derived.
 */
package com.zenranix.elrozo.android.practice_refactor.data.practice;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import com.zenranix.elrozo.android.practice.data.Question;

public class QuestionExplainModel implements BaseModel {
    private Question question;
    private boolean isExam;
    private boolean antiAd;
    /**
     * Starts true, so knowledge items are clickable unless a caller switches them off.
     */
    private boolean knowledgeItemClickable = true;
    /**
     * The two video fields are independent: either, both or neither may be set, and an unset one
     * is returned as null.
     */
    private QuestionShortVideoModel shortVideoModel;
    private QuestionKejianVideoModel kejianVideoModel;

    public Question getQuestion() {
        return question;
    }

    public QuestionExplainModel setQuestion(Question question) {
        this.question = question;
        return this;
    }

    public boolean isExam() {
        return isExam;
    }

    public QuestionExplainModel setExam(boolean exam) {
        isExam = exam;
        return this;
    }

    public boolean isAntiAd() {
        return antiAd;
    }

    public QuestionExplainModel setAntiAd(boolean antiAd) {
        this.antiAd = antiAd;
        return this;
    }

    public boolean isKnowledgeItemClickable() {
        return knowledgeItemClickable;
    }

    public QuestionExplainModel setKnowledgeItemClickable(boolean knowledgeItemClickable) {
        this.knowledgeItemClickable = knowledgeItemClickable;
        return this;
    }

    public QuestionShortVideoModel getShortVideoModel() {
        return shortVideoModel;
    }

    public QuestionExplainModel setShortVideoModel(QuestionShortVideoModel shortVideoModel) {
        this.shortVideoModel = shortVideoModel;
        return this;
    }

    public QuestionKejianVideoModel getKejianVideoModel() {
        return kejianVideoModel;
    }

    public QuestionExplainModel setKejianVideoModel(QuestionKejianVideoModel kejianVideoModel) {
        this.kejianVideoModel = kejianVideoModel;
        return this;
    }
}
