package cn.callalin.drunkremind.android.lib.homepage;

import android.view.View;

import cn.callalin.drunkremind.android.lib.detail.BuyCarDetailActivity;
import cn.callalin.drunkremind.android.model.CarInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The bargain cars: a line per car (name and price); a tap opens the car.
 */
public class SuperSaleBinder extends SectionBinder<SuperSaleItem> {

    @Override
    protected String title(SuperSaleItem item) {
        return "超值特卖";
    }

    @Override
    protected List<String> lines(SuperSaleItem item) {
        List<String> lines = new ArrayList<>();
        for (Object car : item.getCarList()) {
            lines.add(((CarInfo) car).modelName + "  " + ((CarInfo) car).getOnSalePrice(2));
        }
        return lines;
    }

    @Override
    protected void onLineClick(View view, SuperSaleItem item, int index) {
        BuyCarDetailActivity.start(view.getContext(), item.getCarList().get(index));
    }
}
