package com.solvino.qichebaojia.lib.app.configuration.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.solvino.qichebaojia.lib.model.entity.SerialCompareEntity;

import java.util.List;

/**
 * Comparison: how popular the two serials are.
 */
public class SerialCompareHotView extends SerialCompareSectionView {

    public SerialCompareHotView(Context context) {
        super(context);
    }

    public SerialCompareHotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateViewAndData(List<SerialCompareEntity.CompareItemListBean> items) {
        reset("热门程度");
        if (items == null || items.isEmpty()) {
            return;
        }
        addRow("人气排名", items.get(0).getPopularityRankInfo(), items.size() > 1 ? items.get(1).getPopularityRankInfo() : "");
    }
}
