/*
 * Item row that pairs a title with a MultiLineTagsView, built from the inquiry_confirm_item
 * layout. After inflation it caches both children and turns off the tag view's border, and callers
 * fill them through the two getters.
 */
package cn.callalin.android.mars.student.refactor.business.inquiry.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.mars.student.refactor.business.comment.view.MultiLineTagsView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class InquiryConfirmItemView extends RelativeLayout implements MvpView {

    private TextView tvTitle;
    private MultiLineTagsView tags;

    public InquiryConfirmItemView(Context context) {
        super(context);
    }

    public InquiryConfirmItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static InquiryConfirmItemView inflate(ViewGroup parent) {
        return (InquiryConfirmItemView) LayoutInflateUtils.inflate(parent, R.layout.inquiry_confirm_item);
    }

    public static InquiryConfirmItemView inflate(Context context) {
        return (InquiryConfirmItemView) LayoutInflateUtils.inflate(context, R.layout.inquiry_confirm_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * The border is disabled here, once per inflation, so callers never have to. disableBorder
     * must come after the lookup, and a layout without the tags id makes it throw
     * NullPointerException during inflation.
     */
    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tags = findViewById(R.id.tags);
        tags.disableBorder();
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public MultiLineTagsView getTags() {
        return tags;
    }

    @Override
    public View getView() {
        return this;
    }
}
