/*
 * Binds four child views of a bottom dialog layout (a content container, a cancel image and two
 * text views) to fields once XML inflation finishes, and exposes them through getters so other
 * code can fill and wire them. Instances come from the two static factories, which inflate
 * dialog_school_detail_label_bottom. The getters return null until onFinishInflate has run,
 * because neither constructor looks anything up.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class DialogSchoolDetailLabelBottomView extends LinearLayout implements MvpView {

    private LinearLayout llContent;
    private ImageView ivCancel;
    private TextView tvTitle;
    private TextView tvKnow;

    public DialogSchoolDetailLabelBottomView(Context context) {
        super(context);
    }

    public DialogSchoolDetailLabelBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static DialogSchoolDetailLabelBottomView createFromParent(ViewGroup viewGroup) {
        // The root element of the inflated layout must be this class, otherwise the cast throws
        // ClassCastException.
        return (DialogSchoolDetailLabelBottomView) LayoutInflateUtils.inflateFromParent(viewGroup, R.layout.dialog_school_detail_label_bottom);
    }

    public static DialogSchoolDetailLabelBottomView createFromContext(Context context) {
        return (DialogSchoolDetailLabelBottomView) LayoutInflateUtils.inflateFromContext(context, R.layout.dialog_school_detail_label_bottom);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // An id absent from the layout leaves its field null, while an id on a view of a different
        // type makes the cast throw.
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        ivCancel = (ImageView) findViewById(R.id.iv_cancel);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvKnow = (TextView) findViewById(R.id.tv_know);
    }

    public LinearLayout getLlContent() {
        return llContent;
    }

    public ImageView getIvCancel() {
        return ivCancel;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvKnow() {
        return tvKnow;
    }

    @Override
    public View getView() {
        return this;
    }
}
