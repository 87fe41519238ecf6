package com.zenranix.elrozo.android.skill.model;

/**
 * One exam skill: drawable names an image asset, topicId the article it opens.
 */
public class ExamSkillModel {
    public String title;
    public String subTitle;
    public String drawable;
    public String topicId;

    public ExamSkillModel() {
    }

    public ExamSkillModel(String title, String subTitle, String drawable, String topicId) {
        this.title = title;
        this.subTitle = subTitle;
        this.drawable = drawable;
        this.topicId = topicId;
    }
}
