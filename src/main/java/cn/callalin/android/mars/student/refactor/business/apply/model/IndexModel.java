/*
 * Groups a coach's ranking positions, one nationwide and seven at city level, as eight int fields
 * with plain getters and setters. Nothing is computed, checked or related across fields, and an
 * index never set reads as zero, so zero cannot be told apart from a missing rank.
 */
package cn.callalin.android.mars.student.refactor.business.apply.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class IndexModel implements BaseModel {

    private int cityIndex;
    /**
     * nationIndex is independent of cityIndex; neither is bounded or compared with the other.
     */
    private int nationIndex;// 全国排名
    private int cityIncreaseIndex;
    private int cityPassRateIndex;
    private int cityRecentScoreIndex;
    /**
     * hotCityIndex, fashionCityIndex and goldCoachCityIndex are stored like the others, with no
     * ordering among them.
     */
    private int hotCityIndex;
    private int fashionCityIndex;
    private int goldCoachCityIndex;

    public int getGoldCoachCityIndex() {
        return goldCoachCityIndex;
    }

    /**
     * All setters here return void, so unlike most AdvertModel setters they cannot be chained.
     */
    public void setGoldCoachCityIndex(int goldCoachCityIndex) {
        this.goldCoachCityIndex = goldCoachCityIndex;
    }

    public int getFashionCityIndex() {
        return fashionCityIndex;
    }

    public void setFashionCityIndex(int fashionCityIndex) {
        this.fashionCityIndex = fashionCityIndex;
    }

    public int getHotCityIndex() {
        return hotCityIndex;
    }

    public void setHotCityIndex(int hotCityIndex) {
        this.hotCityIndex = hotCityIndex;
    }

    public int getCityIndex() {
        return cityIndex;
    }

    public void setCityIndex(int cityIndex) {
        this.cityIndex = cityIndex;
    }

    public int getNationIndex() {
        return nationIndex;
    }

    public void setNationIndex(int nationIndex) {
        this.nationIndex = nationIndex;
    }

    public int getCityIncreaseIndex() {
        return cityIncreaseIndex;
    }

    public void setCityIncreaseIndex(int cityIncreaseIndex) {
        this.cityIncreaseIndex = cityIncreaseIndex;
    }

    public int getCityPassRateIndex() {
        return cityPassRateIndex;
    }

    public void setCityPassRateIndex(int cityPassRateIndex) {
        this.cityPassRateIndex = cityPassRateIndex;
    }

    public int getCityRecentScoreIndex() {
        return cityRecentScoreIndex;
    }

    public void setCityRecentScoreIndex(int cityRecentScoreIndex) {
        this.cityRecentScoreIndex = cityRecentScoreIndex;
    }
}
