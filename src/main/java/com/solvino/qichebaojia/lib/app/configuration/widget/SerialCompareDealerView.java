package com.solvino.qichebaojia.lib.app.configuration.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.solvino.qichebaojia.lib.app.common.serial.SerialDealerActivity;
import com.solvino.qichebaojia.lib.model.entity.SerialCompareEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;

import java.util.List;

/**
 * Comparison: where to buy each serial; a tap opens that serial's dealers.
 */
public class SerialCompareDealerView extends SerialCompareSectionView {

    public SerialCompareDealerView(Context context) {
        super(context);
    }

    public SerialCompareDealerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateViewAndData(List<SerialCompareEntity.CompareItemListBean> items, final long leftSerialId, final long rightSerialId) {
        reset("经销商");
        addRow("", leftSerialId > 0 ? "查看经销商" : "", rightSerialId > 0 ? "查看经销商" : "");
        View row = getChildAt(getChildCount() - 1);
        open(((android.view.ViewGroup) row).getChildAt(0), leftSerialId);
        open(((android.view.ViewGroup) row).getChildAt(2), rightSerialId);
    }

    private void open(View cell, final long serialId) {
        if (serialId <= 0) {
            return;
        }
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SerialEntity serial = new SerialEntity();
                serial.setId(serialId);
                SerialDealerActivity.launch(getContext(), serial);
            }
        });
    }
}
