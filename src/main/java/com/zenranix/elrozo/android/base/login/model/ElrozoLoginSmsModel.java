package com.zenranix.elrozo.android.base.login.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class ElrozoLoginSmsModel implements BaseModel {
    private final String from;
    private final String title;
    private final String subTitle;
    private String phoneNumber;

    public ElrozoLoginSmsModel(String from, String title, String subTitle) {
        this.from = from;
        this.title = title;
        this.subTitle = subTitle;
    }

    public String getFrom() {
        return from;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
