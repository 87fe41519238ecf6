package cn.callalin.android.sdk.advert.ad;

import cn.callalin.android.sdk.advert.ad.common.CloseType;

public interface AdEventListener extends AdListener {
    default void onLoadStart() {
    }

    default void onShown() {
    }

    default void onAdClose(CloseType closeType) {
    }

    default void onClose(CloseType closeType) {
        onAdClose(closeType);
    }

    default void onAdClosed(CloseType closeType) {
        onAdClose(closeType);
    }
}
