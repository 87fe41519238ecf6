package com.zenranix.elrozo.android.practice_refactor.data.practice;

public class QuestionShareRemoteData {
    private boolean show;
    private String title;
    private String subTitle;

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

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
}
