package cn.callalin.android.mars.student.refactor.business.apply.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * 选班型页的一个班型或优惠类型
 */
public class ChooseCourseItemModel implements BaseModel {
    private int code;
    private String name;
    private String description;
    private boolean favourable;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isFavourable() {
        return favourable;
    }

    public void setFavourable(boolean favourable) {
        this.favourable = favourable;
    }
}
