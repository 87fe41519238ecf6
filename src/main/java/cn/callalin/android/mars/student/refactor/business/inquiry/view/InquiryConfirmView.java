/*
 * Confirmation screen built from the inquiry_confirm layout, holding an image, a success message,
 * a container for question rows and an enter-main text. After inflation it only caches these
 * children and hands them out through getters. Content and listeners are left to its callers.
 */
package cn.callalin.android.mars.student.refactor.business.inquiry.view;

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

public class InquiryConfirmView extends RelativeLayout implements MvpView{

    /**
     * Exposed as a LinearLayout, so callers can add child rows to it directly.
     */
    private LinearLayout llQuestion;
    private ImageView iv;
    private TextView tvSuccess;
    private TextView tvEnterMain;

    public InquiryConfirmView(Context context) {
        super(context);
    }

    public InquiryConfirmView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static InquiryConfirmView inflate(ViewGroup parent) {
        return (InquiryConfirmView) LayoutInflateUtils.inflate(parent, R.layout.inquiry_confirm);
    }

    public static InquiryConfirmView inflate(Context context) {
        return (InquiryConfirmView) LayoutInflateUtils.inflate(context, R.layout.inquiry_confirm);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Each lookup is independent, so their order does not matter. Any id missing from the layout
     * leaves its field, and the matching getter's result, null.
     */
    private void initView() {
        iv = findViewById(R.id.iv);
        tvSuccess = findViewById(R.id.tv_success);
        llQuestion = findViewById(R.id.ll_question);
        tvEnterMain = findViewById(R.id.tv_enter_main);
    }

    public ImageView getIv() {
        return iv;
    }

    public TextView getTvSuccess() {
        return tvSuccess;
    }

    public LinearLayout getLlQuestion() {
        return llQuestion;
    }

    public TextView getTvEnterMain() {
        return tvEnterMain;
    }

    @Override
    public View getView() {
        return this;
    }

}
