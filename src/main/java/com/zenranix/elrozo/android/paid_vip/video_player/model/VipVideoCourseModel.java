package com.zenranix.elrozo.android.paid_vip.video_player.model;

import java.io.Serializable;
import java.util.List;

public class VipVideoCourseModel implements Serializable {
    private String subject;
    private String description;
    private List<VipVideoDetailModel> itemList;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<VipVideoDetailModel> getItemList() {
        return itemList;
    }

    public void setItemList(List<VipVideoDetailModel> itemList) {
        this.itemList = itemList;
    }
}
