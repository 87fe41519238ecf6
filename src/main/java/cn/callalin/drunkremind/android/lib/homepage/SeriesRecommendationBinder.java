package cn.callalin.drunkremind.android.lib.homepage;

import android.content.Context;
import android.view.View;

import cn.callalin.drunkremind.android.lib.model.entity.SeriesRecommendation;

import java.util.Collections;
import java.util.List;

import app.buycar.util.CarPageUtils;

/**
 * The recommended serials; a tap opens the list.
 */
public class SeriesRecommendationBinder extends SectionBinder<SeriesRecommendation> {

    public SeriesRecommendationBinder(Context context) {
    }

    @Override
    protected String title(SeriesRecommendation item) {
        return "热门车系";
    }

    @Override
    protected List<String> lines(SeriesRecommendation item) {
        return Collections.singletonList(item.getSeriesList().size() + "个车系");
    }

    @Override
    protected void onLineClick(View view, SeriesRecommendation item, int index) {
        CarPageUtils.openBuyCarList(view.getContext(), null, -1);
    }
}
