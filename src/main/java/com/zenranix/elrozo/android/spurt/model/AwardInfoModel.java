package com.zenranix.elrozo.android.spurt.model;

import android.support.v4.app.FragmentManager;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * The sprint award: the mock exams to pass (needPassCount) for it, as the server gives it.
 */
public class AwardInfoModel implements BaseModel {
    public String title;
    public String awardName;
    public String rule;
    public int needPassCount;

    private transient FragmentManager fragmentManager;

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }
}
