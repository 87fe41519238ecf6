package com.zenranix.elrozo.android.paid_vip.video_player.model;

import java.util.List;

public class VipVideoListResponse {
    private List<VipVideoChapterModel> kemu1;
    private List<VipVideoChapterModel> kemu4;
    private int completedCount;
    private int totalCount;

    public List<VipVideoChapterModel> getKemu1() {
        return kemu1;
    }

    public void setKemu1(List<VipVideoChapterModel> kemu1) {
        this.kemu1 = kemu1;
    }

    public List<VipVideoChapterModel> getKemu4() {
        return kemu4;
    }

    public void setKemu4(List<VipVideoChapterModel> kemu4) {
        this.kemu4 = kemu4;
    }

    public int getCompletedCount() {
        return completedCount;
    }

    public void setCompletedCount(int completedCount) {
        this.completedCount = completedCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
