package cn.callalin.drunkremind.android.lib.homepage;

import android.content.Context;
import android.view.View;

import cn.callalin.drunkremind.android.lib.buycar.BuyCarListActivity;
import cn.callalin.drunkremind.android.lib.buycar.FilterParam;
import cn.callalin.drunkremind.android.lib.model.entity.HomePageIntegrationBannerItem;

import java.util.Collections;
import java.util.List;

/**
 * The banner of the integrated home page: the price range it was built with (in 元); a tap opens
 * the cars in that range.
 */
public class BannerItemBinder extends SectionBinder<HomePageIntegrationBannerItem> {
    private final String cityCode;

    public BannerItemBinder(Context context, String cityCode) {
        this.cityCode = cityCode;
    }

    @Override
    protected String title(HomePageIntegrationBannerItem item) {
        return "精品二手车";
    }

    @Override
    protected List<String> lines(HomePageIntegrationBannerItem item) {
        return Collections.singletonList(item.min / 10000 + "-" + item.max / 10000 + "万");
    }

    @Override
    protected void onLineClick(View view, HomePageIntegrationBannerItem item, int index) {
        FilterParam param = new FilterParam();
        param.setMinPrice(item.min / 10000);
        param.setMaxPrice(item.max / 10000);
        BuyCarListActivity.launch(view.getContext(), param, cityCode, null);
    }
}
