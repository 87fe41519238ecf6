package com.zenranix.elrozo.android.practice_refactor.data.practice.page;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class PracticePageSkillModel implements BaseModel {
    private int questionId;
    private String skill;
    private String keyWord;
    private String avatar;
    private String name;

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
