package cn.callalin.drunkremind.android.lib.homepage;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.drunkremind.android.lib.model.entity.HotStages;

public class HotStagesBinder extends SectionBinder<HotStages> {

    public HotStagesBinder(Context context) {
    }

    @Override
    protected CharSequence getText(@NonNull HotStages item) {
        return "热门分期 " + CollectionUtils.size(item.getCarList());
    }
}
