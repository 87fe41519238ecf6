package cn.callalin.android.sdk.advert.ad;

public interface AdLifecycleListener extends AdListener {
}
