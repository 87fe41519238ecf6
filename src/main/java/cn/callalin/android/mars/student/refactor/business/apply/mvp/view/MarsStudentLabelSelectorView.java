/*
 * A LinearLayout inflated from R.layout.mars_student__label_selector that wraps one label made of
 * a container, an image and a ValueTextView. The factories inflate the layout and cast its root.
 * onFinishInflate caches the three children, and the getters return them for binding. It also
 * publishes a fixed label width and height as public constants.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.student.refactor.common.widget.ValueTextView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class MarsStudentLabelSelectorView extends LinearLayout implements MvpView {

    /**
     * The width is exactly three times the height (171 / 57 = 3); this class sets no unit for
     * either value.
     */
    public final static int labelWidth = 171;
    public final static int labelHeight = 57;

    private LinearLayout llLabel1;
    private CallalinImageView ivLabel1;
    private ValueTextView tvLabel1;

    public MarsStudentLabelSelectorView(Context context) {
        super(context);
    }

    public MarsStudentLabelSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static MarsStudentLabelSelectorView inflateFromParent(ViewGroup parent) {
        return (MarsStudentLabelSelectorView) LayoutInflateUtils.inflateWithParent(parent, R.layout.mars_student__label_selector);
    }

    public static MarsStudentLabelSelectorView inflateFromContext(Context context) {
        return (MarsStudentLabelSelectorView) LayoutInflateUtils.inflateWithContext(context, R.layout.mars_student__label_selector);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initView();
    }

    /**
     * A cast throws ClassCastException if the layout gives one of these ids another view type,
     * while a missing id leaves that field null.
     */
    private void initView() {
        llLabel1 = (LinearLayout) findViewById(R.id.ll_label_1);
        ivLabel1 = (CallalinImageView) findViewById(R.id.iv_label_1);
        tvLabel1 = (ValueTextView) findViewById(R.id.tv_label_1);
    }

    public LinearLayout getLlLabel1() {
        return llLabel1;
    }

    public CallalinImageView getIvLabel1() {
        return ivLabel1;
    }

    public ValueTextView getTvLabel1() {
        return tvLabel1;
    }

    @Override
    public View getView() {
        return this;
    }
}
