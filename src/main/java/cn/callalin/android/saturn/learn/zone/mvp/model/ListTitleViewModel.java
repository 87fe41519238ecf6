package cn.callalin.android.saturn.learn.zone.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * 列表的标题行：左标题与右侧文字
 */
public class ListTitleViewModel implements BaseModel {

    private final String title;
    private final String rightTitle;

    public ListTitleViewModel(String title, String rightTitle) {
        this.title = title;
        this.rightTitle = rightTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getRightTitle() {
        return rightTitle;
    }
}
