/*
 * Serializable holder for one coach-ranking response: the current user's own rank entry, the
 * ranked list and a separately featured star coach, all held as CoachRankingModel values.
 */
package cn.callalin.android.mars.student.refactor.business.ranking.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;
import java.util.List;

public class CoachRankingList implements BaseModel, Serializable {
    private CoachRankingModel myRank;
    /**
     * Serializing the whole object also requires the list instance itself to be serializable.
     */
    private List<CoachRankingModel> itemList;
    private CoachRankingModel evtetecStarCoach; // 驾校之星教练

    public CoachRankingModel getMyRank() {
        return myRank;
    }

    public void setMyRank(CoachRankingModel myRank) {
        this.myRank = myRank;
    }

    public List<CoachRankingModel> getItemList() {
        return itemList;
    }

    public void setItemList(List<CoachRankingModel> itemList) {
        this.itemList = itemList;
    }

    public CoachRankingModel getEvtetecStarCoach() {
        return evtetecStarCoach;
    }

    public void setEvtetecStarCoach(CoachRankingModel evtetecStarCoach) {
        this.evtetecStarCoach = evtetecStarCoach;
    }
}
