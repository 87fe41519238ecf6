package cn.callalin.android.mars.uicore.view.topbarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 页面顶栏：内容由 Adapter 提供，Adapter 数据变化后 notifyDataSetChanged() 重建
 */
public class TopBarView extends FrameLayout {
    private Adapter adapter;

    public TopBarView(Context context) {
        super(context);
    }

    public TopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.topBarView = this;
        refresh();
    }

    public View getRightView() {
        return adapter != null ? adapter.getRightView() : null;
    }

    public View getCenterView() {
        return adapter != null ? adapter.getCenterView() : null;
    }

    private void refresh() {
        removeAllViews();
        if (adapter != null) {
            addView(adapter.getView(this));
        }
    }

    public abstract static class Adapter {
        private TopBarView topBarView;

        public abstract View getView(ViewGroup parent);

        public View getRightView() {
            return null;
        }

        public View getCenterView() {
            return null;
        }

        public void notifyDataSetChanged() {
            if (topBarView != null) {
                topBarView.refresh();
            }
        }
    }
}
