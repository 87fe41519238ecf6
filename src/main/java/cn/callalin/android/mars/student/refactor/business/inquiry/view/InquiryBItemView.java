/*
 * Text view for an inquiry item, built from the inquiry_b_item layout through the static inflate
 * methods. Those methods cast the inflated root, so that root must be this class. After inflation
 * it looks up the tv field and returns itself from getView.
 */
package cn.callalin.android.mars.student.refactor.business.inquiry.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class InquiryBItemView extends AppCompatTextView implements MvpView{

    private TextView tv;

    public InquiryBItemView(Context context) {
        super(context);
    }

    public InquiryBItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static InquiryBItemView inflate(ViewGroup parent) {
        return (InquiryBItemView) LayoutInflateUtils.inflate(parent, R.layout.inquiry_b_item);
    }

    public static InquiryBItemView inflate(Context context) {
        return (InquiryBItemView) LayoutInflateUtils.inflate(context, R.layout.inquiry_b_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * This view has no children, so findViewById can only match the view itself: tv is this view
     * when its id is tv, and null otherwise.
     */
    private void initView() {
        tv = findViewById(R.id.tv);
    }

    public TextView getTv() {
        return tv;
    }

    @Override
    public View getView() {
        return this;
    }
}
