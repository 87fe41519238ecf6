package cn.callalin.android.sdk.advert.ad.common;

public interface AdItemViewCreator extends AdItemViewFactory {
}
