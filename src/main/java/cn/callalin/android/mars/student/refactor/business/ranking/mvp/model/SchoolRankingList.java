package cn.callalin.android.mars.student.refactor.business.ranking.mvp.model;

import java.util.List;

/**
 * 一页驾校排名，以及我的驾校的排名
 */
public class SchoolRankingList {
    private List<SchoolRankingModel> itemList;
    private SchoolRankingModel myEvtetec;

    public List<SchoolRankingModel> getItemList() {
        return itemList;
    }

    public void setItemList(List<SchoolRankingModel> itemList) {
        this.itemList = itemList;
    }

    public SchoolRankingModel getMyEvtetec() {
        return myEvtetec;
    }

    public void setMyEvtetec(SchoolRankingModel myEvtetec) {
        this.myEvtetec = myEvtetec;
    }
}
