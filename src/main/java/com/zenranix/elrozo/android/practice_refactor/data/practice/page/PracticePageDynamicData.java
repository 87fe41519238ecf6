package com.zenranix.elrozo.android.practice_refactor.data.practice.page;

import com.zenranix.elrozo.android.practice.data.Question;

/**
 * itemType 0 is a question page, 1 the finish page.
 */
public class PracticePageDynamicData {
    private int itemType;
    private Question question;
    private boolean forceShowingKeyPoint;
    private boolean antiAd;

    public int getItemType() {
        return itemType;
    }

    public PracticePageDynamicData setItemType(int itemType) {
        this.itemType = itemType;
        return this;
    }

    public Question getQuestion() {
        return question;
    }

    public PracticePageDynamicData setQuestion(Question question) {
        this.question = question;
        return this;
    }

    public boolean isForceShowingKeyPoint() {
        return forceShowingKeyPoint;
    }

    public PracticePageDynamicData setForceShowingKeyPoint(boolean forceShowingKeyPoint) {
        this.forceShowingKeyPoint = forceShowingKeyPoint;
        return this;
    }

    public boolean isAntiAd() {
        return antiAd;
    }

    public PracticePageDynamicData setAntiAd(boolean antiAd) {
        this.antiAd = antiAd;
        return this;
    }

    public void reset() {
        question = null;
    }
}
