package cn.callalin.android.mars.student.refactor.business.apply.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

/**
 * 一页教练
 */
public class ListCoachModel implements BaseModel {
    private List<CoachItemModel> itemList;
    private int totalCount;

    public List<CoachItemModel> getItemList() {
        return itemList;
    }

    public void setItemList(List<CoachItemModel> itemList) {
        this.itemList = itemList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
