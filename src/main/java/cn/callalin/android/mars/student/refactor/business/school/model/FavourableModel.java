/*
 * Bundles a list of MarketCampaign entries with one boolean flag as a BaseModel bean. The getter
 * returns the stored list itself, which is null until set.
 */
package cn.callalin.android.mars.student.refactor.business.school.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

public class FavourableModel implements BaseModel {

    private List<MarketCampaign> marketCampaignList;
    /**
     * The isSchool/setSchool accessors make the bean property school, not isSchool.
     */
    private boolean isSchool;

    public List<MarketCampaign> getMarketCampaignList() {
        return marketCampaignList;
    }

    public void setMarketCampaignList(List<MarketCampaign> marketCampaignList) {
        this.marketCampaignList = marketCampaignList;
    }

    public boolean isSchool() {
        return isSchool;
    }

    public void setSchool(boolean school) {
        isSchool = school;
    }
}
