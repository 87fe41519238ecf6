package cn.callalin.android.saturn.core.topiclist.mvp.subtab;

import java.io.Serializable;

/**
 * 标签详情页选中的子 Tab
 */
public class TagSubTab implements Serializable {

    private final int tab;
    private final long schoolCode;

    private TagSubTab(int tab, long schoolCode) {
        this.tab = tab;
        this.schoolCode = schoolCode;
    }

    public static TagSubTab from(int tab, long schoolCode) {
        return new TagSubTab(tab, schoolCode);
    }

    public int getTab() {
        return tab;
    }

    public long getSchoolCode() {
        return schoolCode;
    }
}
