package cn.callalin.android.sdk.advert.ad.common;

import cn.callalin.android.sdk.advert.ad.AdItemHandler;

public interface AdItemCloseInterceptor {
    boolean interceptClose(AdItemHandler handler, boolean closeByUser);
}
