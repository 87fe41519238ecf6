/*
 * Caches the sort tabs, filter label and icon, and the classify container of the apply filter bar,
 * and sets the footprint tab's red dot from stored state. The class extends SelectLinearLayout,
 * and classify is a separate SelectLinearLayout nested inside it. After inflation, initView finds
 * the children and then calls refreshFootprintRedDot. Callers may invoke that method again later
 * to refresh the dot.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.mars.student.refactor.business.school.view.CommonTabItemView;
import cn.callalin.android.mars.student.refactor.common.utils.AppPreferences;
import cn.callalin.android.mars.student.ui.select.SelectLinearLayout;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.utils.ElrozoUtils;

import jiakaokeyi.app.good.R;

public class ApplyFilterView extends SelectLinearLayout implements MvpView {
    private CommonTabItemView optionRecommend;
    private CommonTabItemView optionDistance;
    private CommonTabItemView optionFootprint;
    private CommonTabItemView optionRate;
    private TextView tvFilter;
    private ImageView ivFilter;
    private SelectLinearLayout classify;


    public ApplyFilterView(Context context) {
        super(context);
    }

    public ApplyFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ApplyFilterView inflateFromParent(ViewGroup parent) {
        return (ApplyFilterView) LayoutInflateUtils.inflateFromParent(parent, R.layout.apply_filter);
    }

    public static ApplyFilterView inflateFromContext(Context context) {
        return (ApplyFilterView) LayoutInflateUtils.inflateFromContext(context, R.layout.apply_filter);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * refreshFootprintRedDot must stay after the lookup of optionFootprint, because it
     * dereferences that field.
     */
    private void initView() {
        optionRecommend = (CommonTabItemView) findViewById(R.id.option_recommend);
        optionDistance = (CommonTabItemView) findViewById(R.id.option_distance);
        optionFootprint = (CommonTabItemView) findViewById(R.id.option_footprint);
        optionRate = (CommonTabItemView) findViewById(R.id.option_rate);
        tvFilter = (TextView) findViewById(R.id.tv_filter);
        ivFilter = (ImageView) findViewById(R.id.iv_filter);
        classify = (SelectLinearLayout) findViewById(R.id.classify);
        refreshFootprintRedDot();
    }

    /**
     * Does nothing when AppPreferences.getSchoolRecords() is empty, so the dot keeps whatever
     * visibility it had. Otherwise the dot is shown when ElrozoUtils.readFlagOnce for the key
     * foot_print_red_dot with default false returns true, and hidden when it returns false.
     */
    public void refreshFootprintRedDot() {
        if (!CollectionUtils.isEmpty(AppPreferences.getSchoolRecords())) {
            // readFlagOnce is evaluated only on this branch, so when there are no school records
            // the flag is not read at all.
            if (ElrozoUtils.readFlagOnce("foot_print_red_dot", false)) {
                optionFootprint.getRedPoint().setVisibility(View.VISIBLE);
            } else {
                optionFootprint.getRedPoint().setVisibility(View.GONE);
            }
        }
    }

    public CommonTabItemView getOptionRecommend() {
        return optionRecommend;
    }

    public CommonTabItemView getOptionDistance() {
        return optionDistance;
    }

    public TextView getTvFilter() {
        return tvFilter;
    }

    public ImageView getFilterIv() {
        return ivFilter;
    }

    /**
     * Returns the nested classify container, which is a separate SelectLinearLayout from this
     * view.
     */
    public SelectLinearLayout getClassify() {
        return classify;
    }

    public CommonTabItemView getOptionFootprint() {
        return optionFootprint;
    }

    @Override
    public View getView() {
        return this;
    }
}
