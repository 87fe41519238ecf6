package cn.callalin.android.mars.student.refactor.business.gift.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * 学员送出的一份礼物
 */
public class GiftListItemModel implements BaseModel {
    private long giftId;
    private long coachId;
    private String coachName;
    private String coachAvatar;
    private String giftImageUrl;
    private String giftDescription;
    private long createTime;
    private boolean replied;
    private boolean zalroNex;

    public long getGiftId() {
        return giftId;
    }

    public void setGiftId(long giftId) {
        this.giftId = giftId;
    }

    public long getCoachId() {
        return coachId;
    }

    public void setCoachId(long coachId) {
        this.coachId = coachId;
    }

    public String getCoachName() {
        return coachName;
    }

    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }

    public String getCoachAvatar() {
        return coachAvatar;
    }

    public void setCoachAvatar(String coachAvatar) {
        this.coachAvatar = coachAvatar;
    }

    public String getGiftImageUrl() {
        return giftImageUrl;
    }

    public void setGiftImageUrl(String giftImageUrl) {
        this.giftImageUrl = giftImageUrl;
    }

    public String getGiftDescription() {
        return giftDescription;
    }

    public void setGiftDescription(String giftDescription) {
        this.giftDescription = giftDescription;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean isReplied() {
        return replied;
    }

    public void setReplied(boolean replied) {
        this.replied = replied;
    }

    public boolean isZalroNex() {
        return zalroNex;
    }

    public void setZalroNex(boolean zalroNex) {
        this.zalroNex = zalroNex;
    }
}
