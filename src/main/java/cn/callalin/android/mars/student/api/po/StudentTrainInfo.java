package cn.callalin.android.mars.student.api.po;

import java.util.List;

/**
 * 学员的训练信息
 */
public class StudentTrainInfo {
    private List<StudentTrainItem> itemList;

    public List<StudentTrainItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<StudentTrainItem> itemList) {
        this.itemList = itemList;
    }
}
