package cn.callalin.drunkremind.android.lib.homepage;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.drunkremind.android.lib.model.entity.BrandRecommendation;

public class BrandRecommendationBinder extends SectionBinder<BrandRecommendation> {

    public BrandRecommendationBinder(Context context) {
    }

    @Override
    protected CharSequence getText(@NonNull BrandRecommendation item) {
        return "推荐品牌 " + CollectionUtils.size(item.getBrandList());
    }
}
