/*
 * Container for the pass-rate analysis list, inflated as a LinearLayout from
 * fragment_analyse_pass_rate_list_view. Once inflation finishes it binds a title row with left and
 * right index labels and a BogusListView, and exposes each through getters. Both factories cast
 * the inflated root, so the layout's root element must be this class.
 */
package com.zenranix.elrozo.android.paid_vip.vip_guide.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.ui.common.BogusListView;

public class AnalysePassRateListView extends LinearLayout implements MvpView {

    private RelativeLayout titleIndex;
    private TextView leftIndex;
    private TextView rightIndex;
    private BogusListView listView;

    public AnalysePassRateListView(Context context) {
        super(context);
    }

    public AnalysePassRateListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static AnalysePassRateListView inflate(ViewGroup parent) {
        return (AnalysePassRateListView) LayoutInflateUtils.inflateFromParent(parent, R.layout.fragment_analyse_pass_rate_list_view);
    }

    public static AnalysePassRateListView newInstance(Context context) {
        return (AnalysePassRateListView) LayoutInflateUtils.inflateFromContext(context, R.layout.fragment_analyse_pass_rate_list_view);
    }

    /**
     * Child lookups wait until now because the inflater adds the children. An instance made
     * through the constructors alone has no children, and its getters return null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        titleIndex = (RelativeLayout) this.findViewById(R.id.title_index);
        leftIndex = (TextView) this.findViewById(R.id.left_index);
        rightIndex = (TextView) this.findViewById(R.id.right_index);
        listView = (BogusListView) this.findViewById(R.id.list_view);
    }

    public RelativeLayout getTitleIndex() {
        return titleIndex;
    }

    public TextView getLeftIndex() {
        return leftIndex;
    }

    public TextView getRightIndex() {
        return rightIndex;
    }

    public BogusListView getListView() {
        return listView;
    }

    /**
     * Returns this, so the MvpView contract hands out the whole list container.
     */
    @Override
    public View getView() {
        return this;
    }
}
