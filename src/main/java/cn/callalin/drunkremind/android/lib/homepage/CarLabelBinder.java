package cn.callalin.drunkremind.android.lib.homepage;

import android.content.Context;
import android.view.View;

import cn.callalin.drunkremind.android.lib.buycar.FilterParam;
import cn.callalin.drunkremind.android.lib.model.entity.CarLabelList;
import cn.callalin.drunkremind.android.model.CarLabel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.buycar.util.CarPageUtils;

/**
 * The quick-pick labels; a tap opens the list of cars with that label.
 */
public class CarLabelBinder extends SectionBinder<CarLabelList> {

    public CarLabelBinder(Context context) {
    }

    @Override
    protected String title(CarLabelList item) {
        return null;
    }

    @Override
    protected List<String> lines(CarLabelList item) {
        List<String> lines = new ArrayList<>();
        for (Object label : item.getLabelList()) {
            lines.add(((CarLabel) label).name);
        }
        return lines;
    }

    @Override
    protected void onLineClick(View view, CarLabelList item, int index) {
        FilterParam param = new FilterParam();
        param.setLabel(new ArrayList<>(Collections.singletonList(String.valueOf(((CarLabel) item.getLabelList().get(index)).id))));
        CarPageUtils.openBuyCarList(view.getContext(), param, -1);
    }
}
