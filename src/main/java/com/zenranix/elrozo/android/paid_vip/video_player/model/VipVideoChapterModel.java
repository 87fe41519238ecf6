package com.zenranix.elrozo.android.paid_vip.video_player.model;

import java.io.Serializable;
import java.util.List;

public class VipVideoChapterModel implements Serializable {
    private String name;
    private String subject;
    private List<VipVideoDetailModel> itemList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public List<VipVideoDetailModel> getItemList() {
        return itemList;
    }

    public void setItemList(List<VipVideoDetailModel> itemList) {
        this.itemList = itemList;
    }
}
