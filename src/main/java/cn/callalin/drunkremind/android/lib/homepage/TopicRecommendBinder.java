package cn.callalin.drunkremind.android.lib.homepage;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.drunkremind.android.lib.model.entity.TopicRecommendList;

public class TopicRecommendBinder extends SectionBinder<TopicRecommendList> {

    public TopicRecommendBinder(Context context) {
    }

    @Override
    protected CharSequence getText(@NonNull TopicRecommendList item) {
        return "专题推荐 " + CollectionUtils.size(item.getTopicRecommends());
    }
}
