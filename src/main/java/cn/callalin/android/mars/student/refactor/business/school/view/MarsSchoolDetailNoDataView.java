/*
 * Wraps the mars__school_detail_no_data layout as an MvpView with a single text child. A factory
 * inflates and casts the root, and onFinishInflate runs initView to store tv_content. getTvContent
 * returns that stored reference so callers can set the text; it stays null if the view was built
 * without the layout.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

/**
 * @introduce 无数据
 */

public class MarsSchoolDetailNoDataView extends LinearLayout implements MvpView{

    private TextView tvContent;

    public MarsSchoolDetailNoDataView(Context context) {
        super(context);
    }

    public MarsSchoolDetailNoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static MarsSchoolDetailNoDataView inflate(ViewGroup parent) {
        return (MarsSchoolDetailNoDataView) LayoutInflateUtils.inflate(parent, R.layout.mars__school_detail_no_data);
    }

    /**
     * Both factories cast the inflated root, so the layout's root tag must be
     * MarsSchoolDetailNoDataView or a ClassCastException follows.
     */
    public static MarsSchoolDetailNoDataView inflate(Context context) {
        return (MarsSchoolDetailNoDataView) LayoutInflateUtils.inflate(context, R.layout.mars__school_detail_no_data);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        tvContent = (TextView) findViewById(R.id.tv_content);
    }

    public TextView getTvContent() {
        return tvContent;
    }

    @Override
    public View getView() {
        return this;
    }
}
