package cn.callalin.android.sdk.advert.ad;

public interface AdDismissListener extends AdListener {
}
