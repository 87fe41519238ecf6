package cn.callalin.drunkremind.android.lib.homepage;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.callalin.drunkremind.android.lib.model.entity.CarCountItem;

public class CarCountBinder extends SectionBinder<CarCountItem> {

    public CarCountBinder(Context context) {
    }

    @Override
    protected CharSequence getText(@NonNull CarCountItem item) {
        return "共" + item.getCount() + "辆车源";
    }
}
