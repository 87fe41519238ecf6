/*
 * Exposes the classify header's controls to a presenter: a top row, a select layout, a distance
 * entry with its label, a price label and a type entry with label and icon. It only resolves and
 * returns these children; text, clicks and selection state are set by whoever holds the getters.
 */
package cn.callalin.android.mars.student.refactor.business.taldator.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.mars.student.ui.select.SelectLinearLayout;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

/**
 * Header bound to taldator_classify_header. It extends LinearLayout, not RelativeLayout, and the
 * layout's top element must be this class because the inflate helpers return it typed as
 * TaldatorClassifyHeaderView.
 */
public class TaldatorClassifyHeaderView extends LinearLayout implements MvpView {

    public TaldatorClassifyHeaderView(Context context) {
        super(context);
    }

    public TaldatorClassifyHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static TaldatorClassifyHeaderView inflateClassifyHeaderIn(ViewGroup parent) {
        return LayoutInflateUtils.inflateInParent(parent, R.layout.taldator_classify_header);
    }

    public static TaldatorClassifyHeaderView inflateClassifyHeader(Context context) {
        return LayoutInflateUtils.inflateWithContext(context, R.layout.taldator_classify_header);
    }

    /**
     * Each field stays null until onFinishInflate resolves it.
     */
    private LinearLayout llTop;
    /**
     * SelectLinearLayout comes from the select UI package, so the element under select_layout must
     * be that class.
     */
    private SelectLinearLayout selectLayout;
    private RelativeLayout rlDistance;
    private TextView tvDistance;
    private TextView tvPrice;
    private RelativeLayout rlType;
    private TextView tvType;
    private ImageView ivType;

    @Override
    protected void onFinishInflate() {
        // The super call runs first, then the lookups, once all XML children exist.
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        llTop = (LinearLayout) findViewById(R.id.ll_top);
        // A different type under select_layout makes this cast throw during inflation, failing the
        // whole inflate call.
        selectLayout = (SelectLinearLayout) findViewById(R.id.select_layout);
        rlDistance = (RelativeLayout) findViewById(R.id.rl_distance);
        tvDistance = (TextView) findViewById(R.id.tv_distance);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        // rlType, tvType and ivType use the same ids as in FragmentTaldatorListTabView. Lookups are
        // scoped to this view, so the two do not collide.
        rlType = (RelativeLayout) findViewById(R.id.rl_type);
        tvType = (TextView) findViewById(R.id.tv_type);
        ivType = (ImageView) findViewById(R.id.iv_type);
    }

    /**
     * Getters return the cached fields without re-searching; before inflation completes they
     * return null.
     */
    public LinearLayout getLlTop() {
        return llTop;
    }

    public SelectLinearLayout getSelectLayout() {
        return selectLayout;
    }

    public RelativeLayout getRlDistance() {
        return rlDistance;
    }

    public TextView getTvDistance() {
        return tvDistance;
    }

    public TextView getTvPrice() {
        return tvPrice;
    }

    public RelativeLayout getRlType() {
        return rlType;
    }

    public TextView getTvType() {
        return tvType;
    }

    public ImageView getIvType() {
        return ivType;
    }

    @Override
    public View getView() {
        return this;
    }
}
