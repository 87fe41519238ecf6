/*
 * A constraint-layout view inflated from R.layout.list_recommend that holds a title text and a
 * RecyclerView for a recommendation list. The static factories inflate the layout and cast its
 * root. onFinishInflate then looks up the two children once, and the getters hand those cached
 * references to whoever binds data.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class ListRecommendView extends ConstraintLayout implements MvpView {

    private TextView tvTitle;
    private RecyclerView recyclerView;

    public ListRecommendView(Context context) {
        super(context);
    }

    public ListRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast succeeds only if the root element of list_recommend is this class or a subclass;
     * otherwise it throws ClassCastException.
     */
    public static ListRecommendView inflateFromParent(ViewGroup parent) {
        return (ListRecommendView) LayoutInflateUtils.inflateWithParent(parent, R.layout.list_recommend);
    }

    public static ListRecommendView inflateFromContext(Context context) {
        return (ListRecommendView) LayoutInflateUtils.inflateWithContext(context, R.layout.list_recommend);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Children exist only after inflation, so lookups are deferred to here; a view built
        // directly with a constructor never gets this call, and its getters return null.
        initView();
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public View getView() {
        return this;
    }
}
