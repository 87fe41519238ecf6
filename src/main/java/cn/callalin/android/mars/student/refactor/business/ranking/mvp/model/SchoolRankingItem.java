package cn.callalin.android.mars.student.refactor.business.ranking.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * 全国驾校排行榜的一行：我的驾校或榜上的驾校
 */
public class SchoolRankingItem implements BaseModel {
    private SchoolRankingType type;
    private SchoolRankingModel schoolRankingModel;

    public SchoolRankingType getType() {
        return type;
    }

    public void setType(SchoolRankingType type) {
        this.type = type;
    }

    public SchoolRankingModel getSchoolRankingModel() {
        return schoolRankingModel;
    }

    public void setSchoolRankingModel(SchoolRankingModel schoolRankingModel) {
        this.schoolRankingModel = schoolRankingModel;
    }

    public enum SchoolRankingType {
        COUNTRY_MY_SCHOOL,
        COUNTRY_SCHOOL
    }
}
