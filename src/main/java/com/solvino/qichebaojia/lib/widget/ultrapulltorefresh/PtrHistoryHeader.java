package com.solvino.qichebaojia.lib.widget.ultrapulltorefresh;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The header that a pull on a serial's page shows: pulling opens the browsing history.
 */
public class PtrHistoryHeader extends TextView implements PtrUIHandler {

    public PtrHistoryHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setText("下拉查看浏览历史");
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        setText("下拉查看浏览历史");
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, int offset, int offsetToRefresh) {
        setText(offset >= offsetToRefresh ? "释放查看浏览历史" : "下拉查看浏览历史");
    }
}
