/*
 * Serializable holder linking a question id and a chapter id to one string named allContentMp3.
 * The setters return this so calls chain, e.g. new
 * QuestionVoiceData().setQuestionId(3).setChapterId(1) yields one object with both values set.
 */
package com.zenranix.elrozo.android.practice.voice_practice.data;

import java.io.Serializable;

/**
 * 语音模式的题目全部语音播放音效
 */

public class QuestionVoiceData implements Serializable {
    private int questionId;
    private int chapterId;
    /**
     * Stays null until setAllContentMp3 is called.
     */
    private String allContentMp3;

    public String getAllContentMp3() {
        return allContentMp3;
    }

    public QuestionVoiceData setAllContentMp3(String allContentMp3) {
        this.allContentMp3 = allContentMp3;
        return this;
    }

    public int getChapterId() {
        return chapterId;
    }

    public QuestionVoiceData setChapterId(int chapterId) {
        this.chapterId = chapterId;
        return this;
    }

    public int getQuestionId() {
        return questionId;
    }

    public QuestionVoiceData setQuestionId(int questionId) {
        this.questionId = questionId;
        return this;
    }
}
