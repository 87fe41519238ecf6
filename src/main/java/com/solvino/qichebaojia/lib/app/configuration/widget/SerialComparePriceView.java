package com.solvino.qichebaojia.lib.app.configuration.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.solvino.qichebaojia.lib.model.entity.SerialCompareEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

import java.util.List;

/**
 * Comparison: the two serials' guide price ranges.
 */
public class SerialComparePriceView extends SerialCompareSectionView {

    public SerialComparePriceView(Context context) {
        super(context);
    }

    public SerialComparePriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateViewAndData(List<SerialEntity> series, List<SerialCompareEntity.CompareItemListBean> items) {
        reset("价格");
        if (series == null || series.isEmpty()) {
            return;
        }
        addRow("指导价", price(series.get(0)), series.size() > 1 ? price(series.get(1)) : "");
    }

    private static String price(SerialEntity serial) {
        return McbdUtils.formatPriceWithW(serial.getMinPrice(), serial.getMaxPrice());
    }
}
