package cn.callalin.android.sdk.advert.ad.common;

import android.content.Context;

import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.view.AdItemView;

public interface AdItemViewFactory {
    AdItemView createAdItemView(Context context, AdItemHandler handler, AdOptions options);
}
