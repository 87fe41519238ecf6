/*
 * Binds the container, icon and label of the filter_more_item layout after inflation and exposes
 * them through getters. FragmentCitySchoolTabView finds an instance of this class at R.id.more, so
 * it also appears as a child inside that layout.
 */
package cn.callalin.android.mars.student.refactor.business.ranking.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

/**
 * A RelativeLayout root; the root of filter_more_item must be this class, or the static inflaters'
 * casts throw ClassCastException.
 */
public class FilterMoreItemView extends RelativeLayout implements MvpView {

    private LinearLayout llFilter;
    private ImageView ivFilter;
    private TextView tvFilter;

    public FilterMoreItemView(Context context) {
        super(context);
    }

    public FilterMoreItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static FilterMoreItemView inflateFromParent(ViewGroup parent){
        return (FilterMoreItemView) LayoutInflateUtils.inflateInParent(parent, R.layout.filter_more_item);
    }

    public static  FilterMoreItemView inflateFromContext(Context context){
        return (FilterMoreItemView) LayoutInflateUtils.inflateInContext(context, R.layout.filter_more_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Run from onFinishInflate, so all three fields stay null on an instance that was created in
     * code and never inflated.
     */
    private void initView() {
                llFilter = (LinearLayout) findViewById(R.id.ll_filter);
                ivFilter = (ImageView) findViewById(R.id.iv_filter);
                tvFilter = (TextView) findViewById(R.id.tv_filter);
    }

    public LinearLayout getLlFilter() {
        return llFilter;
    }

    public ImageView getIvFilter() {
        return ivFilter;
    }

    public TextView getTvFilter() {
        return tvFilter;
    }

    @Override
    public View getView() {
        // Returns this item itself as the MVP view.
        return  this;
    }
}
