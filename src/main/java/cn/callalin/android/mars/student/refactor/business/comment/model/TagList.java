package cn.callalin.android.mars.student.refactor.business.comment.model;

import java.util.List;

/**
 * 点评可选的标签
 */
public class TagList {
    private List<TagStat> itemList;

    public List<TagStat> getItemList() {
        return itemList;
    }

    public void setItemList(List<TagStat> itemList) {
        this.itemList = itemList;
    }
}
