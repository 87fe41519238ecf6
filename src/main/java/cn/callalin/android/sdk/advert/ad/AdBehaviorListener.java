package cn.callalin.android.sdk.advert.ad;

public interface AdBehaviorListener extends AdListener {
}
