package com.zenranix.elrozo.android.paid_vip.video_player.model;

import java.util.List;

public class VipVideoNewListResponse {
    private List<VipVideoDetailModel> kemu2;
    private List<VipVideoDetailModel> kemu3;
    private List<VipVideoDetailModel> kemu4;
    private int completedCount;
    private int totalCount;

    public List<VipVideoDetailModel> getKemu2() {
        return kemu2;
    }

    public void setKemu2(List<VipVideoDetailModel> kemu2) {
        this.kemu2 = kemu2;
    }

    public List<VipVideoDetailModel> getKemu3() {
        return kemu3;
    }

    public void setKemu3(List<VipVideoDetailModel> kemu3) {
        this.kemu3 = kemu3;
    }

    public List<VipVideoDetailModel> getKemu4() {
        return kemu4;
    }

    public void setKemu4(List<VipVideoDetailModel> kemu4) {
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
