package cn.callalin.drunkremind.android.lib.homepage;

import android.content.Context;
import android.view.View;

import cn.callalin.drunkremind.android.lib.detail.BuyCarDetailActivity;
import cn.callalin.drunkremind.android.lib.model.entity.BrowseHistory;
import cn.callalin.drunkremind.android.model.CarInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The cars viewed lately: a line per car (name and price); a tap opens the car.
 */
public class BrowseHistoryBinder extends SectionBinder<BrowseHistory> {

    public BrowseHistoryBinder(Context context) {
    }

    @Override
    protected String title(BrowseHistory item) {
        return "最近浏览";
    }

    @Override
    protected List<String> lines(BrowseHistory item) {
        List<String> lines = new ArrayList<>();
        for (Object car : item.getCarList()) {
            lines.add(((CarInfo) car).modelName + "  " + ((CarInfo) car).getOnSalePrice(2));
        }
        return lines;
    }

    @Override
    protected void onLineClick(View view, BrowseHistory item, int index) {
        BuyCarDetailActivity.start(view.getContext(), item.getCarList().get(index));
    }
}
