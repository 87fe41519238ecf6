package com.zenranix.elrozo.android.skill.model;

public class AnswerSkillModel implements BaseAnswerSkillModel {
    private String title;
    private String subTitle;
    private String imgPath;
    private String clickH5Url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getClickH5Url() {
        return clickH5Url;
    }

    public void setClickH5Url(String clickH5Url) {
        this.clickH5Url = clickH5Url;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
