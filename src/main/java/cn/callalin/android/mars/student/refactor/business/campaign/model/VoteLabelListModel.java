package cn.callalin.android.mars.student.refactor.business.campaign.model;

import java.util.List;

/**
 * 给教练投票时可选的标签
 */
public class VoteLabelListModel {
    private List<VoteLabelModel> itemList;

    public List<VoteLabelModel> getItemList() {
        return itemList;
    }

    public void setItemList(List<VoteLabelModel> itemList) {
        this.itemList = itemList;
    }

    public static class VoteLabelModel {
        private int key;
        private String value;

        public int getKey() {
            return key;
        }

        public void setKey(int key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
