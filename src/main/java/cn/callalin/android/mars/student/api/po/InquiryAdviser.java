package cn.callalin.android.mars.student.api.po;

import cn.callalin.android.mars.student.refactor.business.apply.model.LabelModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.SchoolListItemModel;

import java.util.List;

/**
 * 学车顾问及其推荐的驾校
 */
public class InquiryAdviser {
    private String userId;
    private String name;
    private String avatar;
    private String phone;
    private int baomingCount;
    private List<LabelModel> labels;
    private SchoolListItemModel evtetec;
    private List<CommentItemData> dianpingList;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getBaomingCount() {
        return baomingCount;
    }

    public void setBaomingCount(int baomingCount) {
        this.baomingCount = baomingCount;
    }

    public List<LabelModel> getLabels() {
        return labels;
    }

    public void setLabels(List<LabelModel> labels) {
        this.labels = labels;
    }

    public SchoolListItemModel getEvtetec() {
        return evtetec;
    }

    public void setEvtetec(SchoolListItemModel evtetec) {
        this.evtetec = evtetec;
    }

    public List<CommentItemData> getDianpingList() {
        return dianpingList;
    }

    public void setDianpingList(List<CommentItemData> dianpingList) {
        this.dianpingList = dianpingList;
    }
}
