package cn.callalin.drunkremind.android.lib.homepage;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.drunkremind.android.lib.model.entity.SeriesRecommendation;

public class SeriesRecommendationBinder extends SectionBinder<SeriesRecommendation> {

    public SeriesRecommendationBinder(Context context) {
    }

    @Override
    protected CharSequence getText(@NonNull SeriesRecommendation item) {
        return "推荐车系 " + CollectionUtils.size(item.getSeriesList());
    }
}
