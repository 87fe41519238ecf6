package com.solvino.qichebaojia.lib.app.configuration.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.solvino.qichebaojia.lib.model.entity.SerialCompareEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

import java.util.List;

/**
 * Comparison: how much of its value each serial keeps after some years.
 */
public class SerialCompareResidualRateView extends SerialCompareSectionView {

    public SerialCompareResidualRateView(Context context) {
        super(context);
    }

    public SerialCompareResidualRateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateViewAndData(List<SerialEntity> series, List<SerialCompareEntity.CompareItemListBean> items) {
        reset("保值率");
        if (items == null || items.isEmpty() || items.get(0).getResidualRateList() == null) {
            return;
        }
        List<SerialCompareEntity.CompareItemListBean.ResidualRateListBean> left = items.get(0).getResidualRateList();
        List<SerialCompareEntity.CompareItemListBean.ResidualRateListBean> right =
                items.size() > 1 ? items.get(1).getResidualRateList() : null;
        for (int i = 0; i < left.size(); i++) {
            String rightRate = right != null && right.size() > i ? McbdUtils.formatPercent(right.get(i).getResidualRate()) : "";
            addRow(left.get(i).getVehicalAge() + "年", McbdUtils.formatPercent(left.get(i).getResidualRate()), rightRate);
        }
    }
}
