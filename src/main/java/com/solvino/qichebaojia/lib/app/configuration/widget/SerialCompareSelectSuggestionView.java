package com.solvino.qichebaojia.lib.app.configuration.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;
import java.util.Map;

/**
 * Comparison: videos that help choose between the serials.
 */
public class SerialCompareSelectSuggestionView extends SerialCompareSectionView {

    public SerialCompareSelectSuggestionView(Context context) {
        super(context);
    }

    public SerialCompareSelectSuggestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateViewAndData(List videoList) {
        reset("选车建议");
        if (videoList == null) {
            return;
        }
        for (Object video : videoList) {
            Object title = video instanceof Map ? ((Map<?, ?>) video).get("title") : video;
            addRow("", String.valueOf(title), "");
        }
    }
}
