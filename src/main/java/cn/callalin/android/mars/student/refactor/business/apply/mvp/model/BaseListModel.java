/*
 * Base for list rows that tag each instance with an int view type from the constants below;
 * subclasses fix the tag by overriding setType, and createModel builds a bare row for tags that
 * need no payload.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public abstract class BaseListModel implements BaseModel {
    /**
     * Seventeen distinct values from 0 to 16; LOADING is 2 even though it is declared after
     * LOADING_MORE_NO_NET.
     */
    public static final int SCHOOL = 0;
    public static final int NO_NET = 1;
    public static final int LOADING_MORE_NO_NET = 3;
    public static final int LOADING = 2;
    public static final int NO_DATA = 4;
    public static final int SEARCH_MORE = 5;
    public static final int COACH = 6;
    public static final int DIVIDER_VIEW = 7;//分隔线
    public static final int SEARCH_LOADING = 8; //教练搜索加载更多
    public static final int SEARCH_COACH_END = 9;//教练搜索加载结束
    public static final int FOOTPRINT_NO_DATA = 10;//足迹无数据
    public static final int HELP_FIND_SCHOOL = 11;//帮我找车校
    public static final int RECOMMEND = 12;//推荐
    public static final int FOOTPRINT_HEADER = 13;//最近一天浏览过的驾校或教练
    public static final int COACH_HEADER = 14;//教练header
    public static final int SCHOOL_FOOTER = 15;//驾校footer
    public static final int COACH_FOOTER = 16;//教练footer

    protected int type;
    private boolean isShow = true;

    {
        // Runs during base construction, before any subclass field initializer, so an override
        // must not rely on its own class's fields.
        setType();
    }

    public int getType() {
        return type;
    }

    public abstract void setType();

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    /**
     * Example: createModel(NO_DATA).getType() returns 4, because the anonymous subclass copies the
     * captured argument into type.
     */
    public static BaseListModel createModel(final int modelType) {
        return new BaseListModel() {
            @Override
            public void setType() {
                this.type = modelType;
            }
        };
    }
}
