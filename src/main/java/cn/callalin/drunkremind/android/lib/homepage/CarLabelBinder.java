package cn.callalin.drunkremind.android.lib.homepage;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.drunkremind.android.lib.model.entity.CarLabelList;

public class CarLabelBinder extends SectionBinder<CarLabelList> {

    public CarLabelBinder(Context context) {
    }

    @Override
    protected CharSequence getText(@NonNull CarLabelList item) {
        return "热门标签 " + CollectionUtils.size(item.getLabelList());
    }
}
