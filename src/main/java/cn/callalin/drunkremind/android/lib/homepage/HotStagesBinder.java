package cn.callalin.drunkremind.android.lib.homepage;

import android.content.Context;
import android.view.View;

import cn.callalin.drunkremind.android.lib.detail.BuyCarDetailActivity;
import cn.callalin.drunkremind.android.lib.model.entity.HotStages;
import cn.callalin.drunkremind.android.model.CarInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The cars most bought on instalments: a line per car (name and price); a tap opens the car.
 */
public class HotStagesBinder extends SectionBinder<HotStages> {

    public HotStagesBinder(Context context) {
    }

    @Override
    protected String title(HotStages item) {
        return "热门分期";
    }

    @Override
    protected List<String> lines(HotStages item) {
        List<String> lines = new ArrayList<>();
        for (Object car : item.getCarList()) {
            lines.add(((CarInfo) car).modelName + "  " + ((CarInfo) car).getOnSalePrice(2));
        }
        return lines;
    }

    @Override
    protected void onLineClick(View view, HotStages item, int index) {
        BuyCarDetailActivity.start(view.getContext(), item.getCarList().get(index));
    }
}
