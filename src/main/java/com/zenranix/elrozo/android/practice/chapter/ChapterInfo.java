package com.zenranix.elrozo.android.practice.chapter;

public class ChapterInfo {
    private int chapter;
    private String title;
    private int questionCount;

    public int getChapter() {
        return chapter;
    }

    public void setChapterId(int chapter) {
        this.chapter = chapter;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }
}
