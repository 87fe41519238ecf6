package cn.callalin.android.sdk.advert.ad;

public interface AdInteractionListener extends AdListener {
}
