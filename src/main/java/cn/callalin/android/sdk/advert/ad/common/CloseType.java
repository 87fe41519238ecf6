package cn.callalin.android.sdk.advert.ad.common;

public enum CloseType {
    CLICK_CLOSE, CLICK_AD_ITEM, SKIP, SHOW_TIMEOUT, REQ_AD_TIMEOUT, INVOKE_DESTROY
}
