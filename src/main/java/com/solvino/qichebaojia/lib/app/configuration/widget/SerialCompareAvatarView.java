package com.solvino.qichebaojia.lib.app.configuration.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

/**
 * Comparison: how many users compared these serials.
 */
public class SerialCompareAvatarView extends SerialCompareSectionView {

    public SerialCompareAvatarView(Context context) {
        super(context);
    }

    public SerialCompareAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateViewAndData(List avatarList, int compareUserCount) {
        reset("网友对比");
        addRow("", compareUserCount + "位网友对比过", "");
    }
}
