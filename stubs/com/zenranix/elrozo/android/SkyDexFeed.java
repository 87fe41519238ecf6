// Stand-in for Baidu's SkyDexFeed native-ad loader, under the name the code uses: every request
// reports no fill to its listener.
package com.zenranix.elrozo.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class SkyDexFeed {

    public interface SkyDexFeedNetworkListener {
        void onNativeLoad(List<SkyDexFeedNetworkResponse> nativeResponses);

        void onNativeFail(String reason);
    }

    private final SkyDexFeedNetworkListener listener;

    public SkyDexFeed(Context context, String appId, String placeId, SkyDexFeedNetworkListener listener) {
        this.listener = listener;
    }

    public void makeRequest(SkyDexFeedRequestParameters parameters) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNativeFail("no fill");
            }
        });
    }
}
