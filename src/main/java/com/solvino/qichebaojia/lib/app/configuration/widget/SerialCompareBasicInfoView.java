package com.solvino.qichebaojia.lib.app.configuration.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.solvino.qichebaojia.lib.model.entity.SerialCompareEntity;

import java.util.List;

/**
 * Comparison: how the two serials rank in sales, reputation and popularity.
 */
public class SerialCompareBasicInfoView extends SerialCompareSectionView {

    public SerialCompareBasicInfoView(Context context) {
        super(context);
    }

    public SerialCompareBasicInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateViewAndData(List<SerialCompareEntity.CompareItemListBean> items) {
        reset("基本信息");
        if (items == null || items.isEmpty()) {
            return;
        }
        SerialCompareEntity.CompareItemListBean left = items.get(0);
        SerialCompareEntity.CompareItemListBean right = items.size() > 1 ? items.get(1) : null;
        addRow("销量", left.getSalesRankInfo(), right == null ? "" : right.getSalesRankInfo());
        addRow("口碑", left.getCommentRankInfo(), right == null ? "" : right.getCommentRankInfo());
        addRow("人气", left.getPopularityRankInfo(), right == null ? "" : right.getPopularityRankInfo());
    }
}
