package cn.callalin.android.mars.student.refactor.business.ranking.mvp.model;

/**
 * 排行榜的范围，type 为接口的 rankType
 */
public enum RankType {
    EVTETEC("evtetec");

    private final String type;

    RankType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
