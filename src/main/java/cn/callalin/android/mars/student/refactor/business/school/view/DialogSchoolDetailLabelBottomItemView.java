/*
 * Bottom item for a label dialog on the school detail page, inflated from
 * dialog_school_detail_label_bottom_item. After inflation it finds its image, title and
 * description views and exposes them through getters for a presenter. As an MvpView it returns
 * itself.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class DialogSchoolDetailLabelBottomItemView extends RelativeLayout implements MvpView {
    public DialogSchoolDetailLabelBottomItemView(Context context) {
        super(context);
    }

    public DialogSchoolDetailLabelBottomItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The layout root must be this class for the cast to succeed; otherwise a ClassCastException
     * is thrown. Attachment to parent is left to LayoutInflateUtils.
     */
    public static DialogSchoolDetailLabelBottomItemView inflate(ViewGroup parent) {
        return (DialogSchoolDetailLabelBottomItemView) LayoutInflateUtils.inflateInParent(parent,R.layout.dialog_school_detail_label_bottom_item);
    }

    /**
     * Same layout inflated from a context alone.
     */
    public static DialogSchoolDetailLabelBottomItemView inflate(Context context) {
        return (DialogSchoolDetailLabelBottomItemView) LayoutInflateUtils.inflateWithContext(context,R.layout.dialog_school_detail_label_bottom_item);
    }

    /**
     * Filled only by initView, so these are null before inflation completes.
     */
    private CallalinImageView iv;
    private TextView tvTitle;
    private TextView tvDesc;

    /**
     * Called after the children are inflated, so they can be found by id. Creating the item in
     * code skips this, leaving the getters null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * An absent id leaves its field null, and a view of the wrong type throws a
     * ClassCastException.
     */
    private void initView(){
        iv =  findViewById(R.id.iv);
        tvTitle =  findViewById(R.id.tv_title);
        tvDesc =  findViewById(R.id.tv_desc);
    }

    public CallalinImageView getIv() {
        return iv;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvDesc() {
        return tvDesc;
    }

    /**
     * The item itself is the MVP view.
     */
    @Override
    public View getView() {
        return this;
    }
}
