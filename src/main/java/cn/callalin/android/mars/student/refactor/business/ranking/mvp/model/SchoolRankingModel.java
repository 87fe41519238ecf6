/*
 * Serializable data holder for one driving school in a ranking. It holds an IndexModel, the
 * current rank and last week's city and nation ranks, weekly counts, the rank difference,
 * identity, a score detail, city, logo, score, certification status and student totals. The
 * setters from setScoreDetail onward return this, so a row can be built in one chained expression.
 * The earlier setters return void and so end a chain.
 */
package cn.callalin.android.mars.student.refactor.business.ranking.mvp.model;

import cn.callalin.android.mars.student.refactor.business.apply.model.IndexModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;

/**
 * Serializing an instance also requires IndexModel and ScoreDetail to be Serializable, since both
 * are held as fields.
 */
public class SchoolRankingModel implements BaseModel, Serializable {
    private IndexModel index;
    /**
     * rank is a long, while the last-week ranks below are ints.
     */
    private long rank;
    private int weeklyCount;
    private int lastWeeklyCount;
    private int lastNationRank; // 上周全国排名
    private int lastCityRank; // 上周同城排名
    /**
     * Stored as given and not recomputed from rank and the last-week ranks; after setRank(5) the
     * old rankDiff stays unless setRankDiff is also called.
     */
    private long rankDiff; // 当前排行与上周排行差距
    private long evtetecId; // 驾校Id
    private String name; // 驾校名称

    private ScoreDetail scoreDetail;

    private String cityName;
    /**
     * The explicit false matches Java's default; a row shows no city name until
     * setShowCityName(true) is called.
     */
    private boolean showCityName = false;

    private int weeklyStudentCount;

    /**
     * Also false by default; only setMyEvtetec(true) marks the row as the user's own school.
     */
    private boolean isMyEvtetec = false;

    private String cityCode;

    private String logo;

    private float score;

    private int certificationStatus;

    private int totalStudentCount;


    public IndexModel getIndex() {
        return index;
    }

    public void setIndex(IndexModel index) {
        this.index = index;
    }

    public long getRank() {
        return rank;
    }

    public void setRank(long rank) {
        this.rank = rank;
    }

    public int getWeeklyCount() {
        return weeklyCount;
    }

    public void setWeeklyCount(int weeklyCount) {
        this.weeklyCount = weeklyCount;
    }

    public int getLastWeeklyCount() {
        return lastWeeklyCount;
    }

    public void setLastWeeklyCount(int lastWeeklyCount) {
        this.lastWeeklyCount = lastWeeklyCount;
    }

    public int getLastNationRank() {
        return lastNationRank;
    }

    public void setLastNationRank(int lastNationRank) {
        this.lastNationRank = lastNationRank;
    }

    public int getLastCityRank() {
        return lastCityRank;
    }

    public void setLastCityRank(int lastCityRank) {
        this.lastCityRank = lastCityRank;
    }

    public long getRankDiff() {
        return rankDiff;
    }

    public void setRankDiff(long rankDiff) {
        this.rankDiff = rankDiff;
    }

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

    public ScoreDetail getScoreDetail() {
        return scoreDetail;
    }

    /**
     * This is the first of the chaining setters, for example new
     * SchoolRankingModel().setScoreDetail(d).setCityName(n).setShowCityName(true).
     */
    public SchoolRankingModel setScoreDetail(ScoreDetail scoreDetail) {
        this.scoreDetail = scoreDetail;
        return this;
    }

    public String getCityName() {
        return cityName;
    }

    public SchoolRankingModel setCityName(String cityName) {
        this.cityName = cityName;
        return this;
    }

    public boolean isShowCityName() {
        return showCityName;
    }

    public SchoolRankingModel setShowCityName(boolean showCityName) {
        this.showCityName = showCityName;
        return this;
    }

    public int getWeeklyStudentCount() {
        return weeklyStudentCount;
    }

    public SchoolRankingModel setWeeklyStudentCount(int weeklyStudentCount) {
        this.weeklyStudentCount = weeklyStudentCount;
        return this;
    }

    public boolean isMyEvtetec() {
        return isMyEvtetec;
    }

    /**
     * The field keeps its is prefix, while the accessors drop it.
     */
    public SchoolRankingModel setMyEvtetec(boolean myEvtetec) {
        isMyEvtetec = myEvtetec;
        return this;
    }

    public String getCityCode() {
        return cityCode;
    }

    public SchoolRankingModel setCityCode(String cityCode) {
        this.cityCode = cityCode;
        return this;
    }

    public String getLogo() {
        return logo;
    }

    public SchoolRankingModel setLogo(String logo) {
        this.logo = logo;
        return this;
    }

    public float getScore() {
        return score;
    }

    public SchoolRankingModel setScore(float score) {
        this.score = score;
        return this;
    }

    public int getCertificationStatus() {
        return certificationStatus;
    }

    public SchoolRankingModel setCertificationStatus(int certificationStatus) {
        this.certificationStatus = certificationStatus;
        return this;
    }

    public int getTotalStudentCount() {
        return totalStudentCount;
    }

    public SchoolRankingModel setTotalStudentCount(int totalStudentCount) {
        this.totalStudentCount = totalStudentCount;
        return this;
    }
}
