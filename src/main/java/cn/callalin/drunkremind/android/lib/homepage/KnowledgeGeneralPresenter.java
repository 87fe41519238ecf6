package cn.callalin.drunkremind.android.lib.homepage;

import android.content.Context;
import android.view.View;

import cn.callalin.drunkremind.android.lib.model.entity.GeneralItem;

import java.util.Collections;
import java.util.List;

import app.buycar.util.CarPageUtils;

/**
 * The head of the home page outside the integrated layout: the entry to all used cars.
 */
public class KnowledgeGeneralPresenter extends SectionBinder<GeneralItem> {

    public KnowledgeGeneralPresenter(Context context) {
    }

    @Override
    protected String title(GeneralItem item) {
        return null;
    }

    @Override
    protected List<String> lines(GeneralItem item) {
        return Collections.singletonList("全部二手车");
    }

    @Override
    protected void onLineClick(View view, GeneralItem item, int index) {
        CarPageUtils.openBuyCarList(view.getContext(), null, -1);
    }
}
