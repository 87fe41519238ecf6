package cn.callalin.android.sdk.advert.ad;

import java.util.List;

public interface AdLoadCallback {
    void onAdLoaded(List<AdItemHandler> list);

    void onReceiveError(Throwable throwable);
}
