package cn.callalin.android.sdk.advert.ad;

public interface AdListener extends AdLoadCallback {
    default void onAdDismiss() {
    }

    default void onLeaveApp() {
    }
}
