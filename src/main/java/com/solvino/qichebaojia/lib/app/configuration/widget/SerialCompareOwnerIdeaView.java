package com.solvino.qichebaojia.lib.app.configuration.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.solvino.qichebaojia.lib.model.entity.SerialCompareEntity;

import java.util.List;

/**
 * Comparison: what owners think of the two serials.
 */
public class SerialCompareOwnerIdeaView extends SerialCompareSectionView {

    public SerialCompareOwnerIdeaView(Context context) {
        super(context);
    }

    public SerialCompareOwnerIdeaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateViewAndData(List<SerialCompareEntity.CompareItemListBean> items) {
        reset("车主印象");
        if (items == null || items.isEmpty()) {
            return;
        }
        addRow("口碑排名", items.get(0).getCommentRankInfo(), items.size() > 1 ? items.get(1).getCommentRankInfo() : "");
    }
}
