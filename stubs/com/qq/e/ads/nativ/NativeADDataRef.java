// Stand-in for the GDT (Tencent ads) SDK's native ad data (never loaded here).
package com.qq.e.ads.nativ;

import android.view.View;

public interface NativeADDataRef {
    String getDesc();

    String getImgUrl();

    boolean isAPP();

    void onExposured(View view);

    void onClicked(View view);
}
