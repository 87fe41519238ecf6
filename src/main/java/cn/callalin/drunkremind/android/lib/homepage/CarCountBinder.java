package cn.callalin.drunkremind.android.lib.homepage;

import android.content.Context;
import android.view.View;

import cn.callalin.drunkremind.android.lib.model.entity.CarCountItem;

import java.util.Collections;
import java.util.List;

import app.buycar.util.CarPageUtils;

/**
 * How many used cars are on sale; a tap opens the whole list.
 */
public class CarCountBinder extends SectionBinder<CarCountItem> {

    public CarCountBinder(Context context) {
    }

    @Override
    protected String title(CarCountItem item) {
        return null;
    }

    @Override
    protected List<String> lines(CarCountItem item) {
        return Collections.singletonList("共" + item.getCount() + "辆在售二手车");
    }

    @Override
    protected void onLineClick(View view, CarCountItem item, int index) {
        CarPageUtils.openBuyCarList(view.getContext(), null, -1);
    }
}
