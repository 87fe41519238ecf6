package com.solvino.qichebaojia.lib.widget.ultrapulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A PtrFrameLayout with a text header telling the state of the pull.
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    public PtrClassicFrameLayout(Context context) {
        this(context, null);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ClassicHeader header = new ClassicHeader(context);
        setHeaderView(header);
        addPtrUIHandler(header);
    }

    private static class ClassicHeader extends TextView implements PtrUIHandler {
        ClassicHeader(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            setPadding(0, padding, 0, padding);
            setText("下拉刷新");
        }

        @Override
        public void onUIReset(PtrFrameLayout frame) {
            setText("下拉刷新");
        }

        @Override
        public void onUIRefreshPrepare(PtrFrameLayout frame) {
            setText("下拉刷新");
        }

        @Override
        public void onUIRefreshBegin(PtrFrameLayout frame) {
            setText("加载中...");
        }

        @Override
        public void onUIRefreshComplete(PtrFrameLayout frame) {
            setText("刷新完成");
        }

        @Override
        public void onUIPositionChange(PtrFrameLayout frame, int offset, int offsetToRefresh) {
            if (!frame.isRefreshing()) {
                setText(offset >= offsetToRefresh ? "释放刷新" : "下拉刷新");
            }
        }
    }
}
