package cn.callalin.android.mars.student.refactor.business.apply.model;

import java.util.List;

/**
 * 推荐的驾校
 */
public class RecommendEvteTecModel {
    private List<RecommendItemInfo> itemList;

    public List<RecommendItemInfo> getItemList() {
        return itemList;
    }

    public void setItemList(List<RecommendItemInfo> itemList) {
        this.itemList = itemList;
    }

    public static class RecommendItemInfo {
    }
}
