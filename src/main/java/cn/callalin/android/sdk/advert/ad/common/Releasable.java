package cn.callalin.android.sdk.advert.ad.common;

public interface Releasable {
    void release();
}
