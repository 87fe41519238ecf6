/*
 * Header section built from the inquiry_success_header layout. Once inflation finishes it caches
 * four TextViews and exposes each through a getter. All text and click handling is left to the
 * code that uses it.
 */
package cn.callalin.android.mars.student.refactor.business.inquiry.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class InquirySuccessHeaderView extends LinearLayout implements MvpView{

    private TextView tvTitle;
    private TextView tvRemind;
    private TextView tvAsk;
    private TextView tvAskRemind;

    public InquirySuccessHeaderView(Context context) {
        super(context);
    }

    public InquirySuccessHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast needs the layout root to be this class; a different root throws ClassCastException.
     */
    public static InquirySuccessHeaderView inflate(ViewGroup parent) {
        return (InquirySuccessHeaderView) LayoutInflateUtils.inflate(parent, R.layout.inquiry_success_header);
    }

    public static InquirySuccessHeaderView inflate(Context context) {
        return (InquirySuccessHeaderView) LayoutInflateUtils.inflate(context, R.layout.inquiry_success_header);
    }

    /**
     * onFinishInflate runs after the XML children are attached, the earliest point at which the
     * lookups in initView can succeed. A header created through the constructors alone skips it,
     * so all four getters return null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvRemind = findViewById(R.id.tv_remind);
        tvAsk = findViewById(R.id.tv_ask);
        tvAskRemind = findViewById(R.id.tv_ask_remind);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvRemind() {
        return tvRemind;
    }

    public TextView getTvAsk() {
        return tvAsk;
    }

    public TextView getTvAskRemind() {
        return tvAskRemind;
    }

    @Override
    public View getView() {
        return this;
    }
}
