package cn.callalin.android.mars.student.refactor.business.ranking.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * 排行榜标题与菜单：驾校榜或教练榜
 */
public class RankMenuModel implements BaseModel {
    private boolean school;
    private String coachId;

    public boolean isSchool() {
        return school;
    }

    public void setSchool(boolean school) {
        this.school = school;
    }

    public String getCoachId() {
        return coachId;
    }

    public void setCoachId(String coachId) {
        this.coachId = coachId;
    }
}
