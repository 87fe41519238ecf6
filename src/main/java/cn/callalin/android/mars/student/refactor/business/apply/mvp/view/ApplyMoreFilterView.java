/*
 * Caches the filter row, its icon and label, and a scroll container of the more-sort-and-filter
 * bar. It also recolors the icon and label for the two filter states. initView tints the icon once
 * after inflation, and setClearFilter later sets the icon and label together to one of two colors.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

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
 * 更多排序及筛选view
 */
public class ApplyMoreFilterView extends RelativeLayout  implements MvpView {
    private LinearLayout llFilter;
    private ImageView ivFilter;
    private TextView tvFilter;
    private LinearLayout llScroll;

    public ApplyMoreFilterView(Context context) {
        super(context);
    }

    public ApplyMoreFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ApplyMoreFilterView inflateFromParent(ViewGroup parent) {
        return (ApplyMoreFilterView) LayoutInflateUtils.inflateFromParent(parent, R.layout.apply_more_filter);
    }

    public static ApplyMoreFilterView inflateFromContext(Context context) {
        return (ApplyMoreFilterView) LayoutInflateUtils.inflateFromContext(context, R.layout.apply_more_filter);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        llFilter = (LinearLayout) findViewById(R.id.ll_filter);
        ivFilter = (ImageView) findViewById(R.id.iv_filter);
        tvFilter = (TextView) findViewById(R.id.tv_filter);
        llScroll = (LinearLayout) findViewById(R.id.ll_scroll);

        // The icon starts with the color that setClearFilter(true) uses, while the label keeps its
        // layout color until setClearFilter is called.
        ivFilter.setColorFilter(0xff999999);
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

    public LinearLayout getLlScroll() {
        return llScroll;
    }

    /**
     * 设置是筛选还是清除筛选
     */
    public void setClearFilter(boolean isClearFilter){
        // true picks 0xff999999 and false picks 0xff666666. The same int goes to the icon tint and
        // to the text color, so the two always match after this call. ivFilter and tvFilter are
        // dereferenced, so this must not run before inflation.
        int color = isClearFilter ? 0xff999999 : 0xff666666;
        ivFilter.setColorFilter(color);
        tvFilter.setTextColor(color);
    }

    @Override
    public View getView() {
        return this;
    }
}
