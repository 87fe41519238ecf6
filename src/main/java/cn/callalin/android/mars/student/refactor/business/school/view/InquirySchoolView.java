/*
 * Wraps the inquiry_school layout, a FrameLayout with one image and two texts, as an MvpView. A
 * factory inflates and casts the root, and onFinishInflate runs initView to store the iv, tv_title
 * and tv_look_detail children. The getters return those stored references, which stay null if the
 * instance was not built from the layout.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

/**
 * @introduce 问询驾校信息
 */

public class InquirySchoolView extends FrameLayout implements MvpView{

    private ImageView iv;
    private TextView tvTitle;
    private TextView tvLookDetail;

    public InquirySchoolView(Context context) {
        super(context);
    }

    public InquirySchoolView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static InquirySchoolView inflate(ViewGroup parent) {
        return (InquirySchoolView) LayoutInflateUtils.inflate(parent, R.layout.inquiry_school);
    }

    /**
     * Both factories need inquiry_school's root tag to be InquirySchoolView, since the result is
     * cast to it.
     */
    public static InquirySchoolView inflate(Context context) {
        return (InquirySchoolView) LayoutInflateUtils.inflate(context, R.layout.inquiry_school);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        iv = (ImageView) findViewById(R.id.iv);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvLookDetail = (TextView) findViewById(R.id.tv_look_detail);
    }

    public ImageView getIv() {
        return iv;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvLookDetail() {
        return tvLookDetail;
    }

    @Override
    public View getView() {
        return this;
    }
}
