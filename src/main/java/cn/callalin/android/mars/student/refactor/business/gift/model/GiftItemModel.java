package cn.callalin.android.mars.student.refactor.business.gift.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * 可送的一种礼物
 */
public class GiftItemModel implements BaseModel {
    private int giftType;
    private String giftTypeName;
    private String showImageUrl;

    public int getGiftType() {
        return giftType;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public String getGiftTypeName() {
        return giftTypeName;
    }

    public void setGiftTypeName(String giftTypeName) {
        this.giftTypeName = giftTypeName;
    }

    public String getShowImageUrl() {
        return showImageUrl;
    }

    public void setShowImageUrl(String showImageUrl) {
        this.showImageUrl = showImageUrl;
    }
}
