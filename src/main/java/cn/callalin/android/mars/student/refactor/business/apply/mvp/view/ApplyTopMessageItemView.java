/*
 * Wraps the apply_top_message_item layout in a ConstraintLayout acting as an MvpView, exposing an
 * icon, a title, a description, a look-detail label and a notice image through getters. All five
 * fields are resolved in onFinishInflate, so they stay null unless the view comes from inflate or
 * createView.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class ApplyTopMessageItemView extends ConstraintLayout implements MvpView {

    /**
     * iv is a plain ImageView while ivNotice is a CallalinImageView, so CallalinImageView methods
     * are only reachable through getIvNotice.
     */
    private ImageView iv;
    private TextView tvTitle;
    private TextView tvDesc;
    private TextView tvLookDetail;
    private CallalinImageView ivNotice;


    public ApplyTopMessageItemView(Context context) {
        super(context);
    }

    public ApplyTopMessageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ApplyTopMessageItemView inflate(ViewGroup parent) {
        return LayoutInflateUtils.inflate(parent, R.layout.apply_top_message_item);
    }

    public static ApplyTopMessageItemView createView(Context context) {
        return LayoutInflateUtils.newInstance(context, R.layout.apply_top_message_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        iv = (ImageView) findViewById(R.id.iv);
        // This lookup uses the generic findViewById, which infers the CallalinImageView type from
        // the field instead of an explicit cast; a mismatched element in the layout still fails
        // with ClassCastException here.
        ivNotice = findViewById(R.id.iv_notice);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        tvLookDetail = (TextView) findViewById(R.id.tv_look_detail);
    }

    public ImageView getIv() {
        return iv;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvDesc() {
        return tvDesc;
    }

    public TextView getTvLookDetail() {
        return tvLookDetail;
    }

    public CallalinImageView getIvNotice() {
        return ivNotice;
    }

    @Override
    public View getView() {
        return this;
    }
}
