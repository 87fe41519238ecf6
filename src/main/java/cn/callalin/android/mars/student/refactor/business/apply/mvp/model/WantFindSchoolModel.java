/*
 * Wraps a list of RankFirstModel entries; the setter stores the list itself and the getter returns
 * it, or null if it was never set.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.model;

import cn.callalin.android.mars.student.refactor.business.apply.model.RankFirstModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

public class WantFindSchoolModel implements BaseModel {

    private List<RankFirstModel> rankFirstModelList;


    public List<RankFirstModel> getRankFirstModelList() {
        return rankFirstModelList;
    }

    public void setRankFirstModelList(List<RankFirstModel> rankFirstModelList) {
        this.rankFirstModelList = rankFirstModelList;
    }
}
