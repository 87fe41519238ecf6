package cn.callalin.android.saturn.learn.zone.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

import cn.callalin.android.ui.framework.mvp.MvpView;

/**
 * 圈子列表行的基类：按 id 找子视图并记住
 */
public class CachedViewLayout extends LinearLayout implements MvpView {

    private final SparseArray<View> cachedViews = new SparseArray<>();

    public CachedViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View findCachedViewById(int id) {
        View view = cachedViews.get(id);
        if (view == null) {
            view = findViewById(id);
            cachedViews.put(id, view);
        }
        return view;
    }

    @Override
    public View getView() {
        return this;
    }
}
