package cn.callalin.drunkremind.android.lib.homepage;

import android.content.Context;
import android.view.View;

import cn.callalin.drunkremind.android.lib.model.entity.TopicRecommendList;

import java.util.Collections;
import java.util.List;

import app.buycar.util.CarPageUtils;

/**
 * The recommended topics; a tap opens the list.
 */
public class TopicRecommendBinder extends SectionBinder<TopicRecommendList> {

    public TopicRecommendBinder(Context context) {
    }

    @Override
    protected String title(TopicRecommendList item) {
        return "专题推荐";
    }

    @Override
    protected List<String> lines(TopicRecommendList item) {
        return Collections.singletonList(item.getTopicRecommends().size() + "个专题");
    }

    @Override
    protected void onLineClick(View view, TopicRecommendList item, int index) {
        CarPageUtils.openBuyCarList(view.getContext(), null, -1);
    }
}
