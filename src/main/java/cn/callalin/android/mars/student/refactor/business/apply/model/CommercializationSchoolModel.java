package cn.callalin.android.mars.student.refactor.business.apply.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * 列表上浮出推荐的一所驾校
 */
public class CommercializationSchoolModel implements BaseModel {
    private long evtetecId;
    private String name;
    private String logo;
    private boolean found;

    public long getEvtetecId() {
        return evtetecId;
    }

    public void setEvtetecId(long evtetecId) {
        this.evtetecId = evtetecId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public boolean isFound() {
        return found;
    }

    public void setFound(boolean found) {
        this.found = found;
    }
}
