package cn.callalin.drunkremind.android.lib.homepage;

import android.content.Context;
import android.view.View;

import cn.callalin.drunkremind.android.model.GoldMedalCarInfoItem;
import cn.callalin.drunkremind.android.model.GoldMedalMerchantEntity;

import java.util.ArrayList;
import java.util.List;

import app.buycar.util.CarPageUtils;

/**
 * The gold-medal merchants with the number of cars each has on sale; a tap opens the list.
 */
public class GoldMedalBinder extends SectionBinder<GoldMedalCarInfoItem> {

    public GoldMedalBinder(Context context) {
    }

    @Override
    protected String title(GoldMedalCarInfoItem item) {
        return "金牌商家";
    }

    @Override
    protected List<String> lines(GoldMedalCarInfoItem item) {
        List<String> lines = new ArrayList<>();
        for (GoldMedalMerchantEntity merchant : item.getGoldMedalMerchantList()) {
            lines.add("在售" + merchant.getSalingNum() + "辆");
        }
        return lines;
    }

    @Override
    protected void onLineClick(View view, GoldMedalCarInfoItem item, int index) {
        CarPageUtils.openBuyCarList(view.getContext(), null, -1);
    }
}
