package cn.callalin.drunkremind.android.lib.homepage;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.callalin.drunkremind.android.lib.model.entity.HomePageIntegrationBannerItem;

public class BannerItemBinder extends SectionBinder<HomePageIntegrationBannerItem> {

    public BannerItemBinder(Context context, String cityCode) {
    }

    @Override
    protected CharSequence getText(@NonNull HomePageIntegrationBannerItem item) {
        return item.min + "-" + item.max + "万";
    }
}
