package com.solvino.qichebaojia.lib.utils;

import android.view.View;

import com.solvino.qichebaojia.lib.model.entity.PopDirectionEntity;

public class PopupWindowUtil {

    /**
     * Where to show a popup for an anchor: below it, or above it where the screen has no room
     * below. The position is the popup's top-left on the screen.
     */
    public static PopDirectionEntity calculatePopWindowPos(View anchorView, View contentView) {
        int[] anchorLoc = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);
        int anchorHeight = anchorView.getHeight();
        int screenHeight = anchorView.getResources().getDisplayMetrics().heightPixels;
        int screenWidth = anchorView.getResources().getDisplayMetrics().widthPixels;
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int windowHeight = contentView.getMeasuredHeight();
        int windowWidth = contentView.getMeasuredWidth();
        boolean showUp = screenHeight - anchorLoc[1] - anchorHeight < windowHeight;
        int[] windowPos = new int[2];
        windowPos[0] = Math.max(0, Math.min(anchorLoc[0], screenWidth - windowWidth));
        windowPos[1] = showUp ? anchorLoc[1] - windowHeight : anchorLoc[1] + anchorHeight;
        PopDirectionEntity entity = new PopDirectionEntity();
        entity.setWindowPos(windowPos);
        entity.setNeedShowUp(showUp);
        return entity;
    }
}
