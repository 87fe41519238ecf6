/*
 * Header view from R.layout.base_driver_detail_title that holds a title and a subtitle text view.
 * Each is found by id after inflation and returned through getters, and getView hands back the
 * view itself.
 */
package com.zenranix.elrozo.android.base_drive.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class BaseDriverDetailTitleView extends RelativeLayout implements MvpView {
    private TextView title;
    private TextView subTitle;

    public BaseDriverDetailTitleView(Context context) {
        super(context);
    }

    public BaseDriverDetailTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static BaseDriverDetailTitleView inflate(ViewGroup parent) {
        return (BaseDriverDetailTitleView) LayoutInflateUtils.inflate(parent, R.layout.base_driver_detail_title);
    }

    public static BaseDriverDetailTitleView inflate(Context context) {
        return (BaseDriverDetailTitleView) LayoutInflateUtils.inflate(context, R.layout.base_driver_detail_title);
    }

    /**
     * Binding happens here rather than in the constructors because only XML inflation adds the
     * children. A view created in code gets null from both getters.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        subTitle = (TextView) findViewById(R.id.sub_title);
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getSubTitle() {
        return subTitle;
    }

    /**
     * The view is its own MVP view, so this returns this.
     */
    @Override
    public View getView() {
        return this;
    }
}
