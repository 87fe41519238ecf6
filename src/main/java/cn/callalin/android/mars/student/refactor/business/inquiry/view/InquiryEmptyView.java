/*
 * View built from the inquiry_empty layout that keeps no references to its children and does
 * nothing beyond returning itself from getView as an MvpView. The inflate methods cast the layout
 * root, so that root must be this class.
 */
package cn.callalin.android.mars.student.refactor.business.inquiry.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class InquiryEmptyView extends LinearLayout implements MvpView {

    public InquiryEmptyView(Context context) {
        super(context);
    }

    public InquiryEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static InquiryEmptyView inflate(ViewGroup parent) {
        return (InquiryEmptyView) LayoutInflateUtils.inflate(parent, R.layout.inquiry_empty);
    }

    public static InquiryEmptyView inflate(Context context) {
        return (InquiryEmptyView) LayoutInflateUtils.inflate(context, R.layout.inquiry_empty);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Empty, so the onFinishInflate hook does nothing beyond the superclass call.
     */
    private void initView() {

    }

    @Override
    public View getView() {
        return this;
    }
}
