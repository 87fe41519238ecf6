package cn.callalin.android.sdk.advert.ad.common;

public interface AdUiConfig {
    default float getThreshold() {
        return 0f;
    }
}
