package cn.callalin.drunkremind.android.lib.homepage;

import android.view.View;

import com.solvino.qichebaojia.lib.model.entity.BarItem;

import java.util.Collections;
import java.util.List;

import app.buycar.util.CarPageUtils;

/**
 * A section bar: its title, and "更多" opening the list when the bar shows more.
 */
public class BarItemBinder extends SectionBinder<BarItem> {

    @Override
    protected String title(BarItem item) {
        return item.getTitle();
    }

    @Override
    protected List<String> lines(BarItem item) {
        return item.showMore ? Collections.singletonList("更多") : Collections.<String>emptyList();
    }

    @Override
    protected void onLineClick(View view, BarItem item, int index) {
        CarPageUtils.openBuyCarList(view.getContext(), null, -1);
    }
}
