/*
 * Inflates apply_commercialization_school into this ConstraintLayout and gives callers a logo
 * image and two text views to fill; it holds no data of its own. The factories inflate,
 * onFinishInflate runs initView to find the children by id, and getView returns the view itself to
 * the MVP presenter.
 */
package cn.callalin.android.mars.student.refactor.business.apply.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class ApplyCommercializationSchoolView extends ConstraintLayout implements MvpView {

    private CallalinImageView logo;
    private TextView tvRecommend;
    private TextView tvRemind;

    public ApplyCommercializationSchoolView(Context context) {
        super(context);
    }

    public ApplyCommercializationSchoolView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast needs this class to be the root element of apply_commercialization_school.
     */
    public static ApplyCommercializationSchoolView inflateFromParent(ViewGroup parent) {
        return (ApplyCommercializationSchoolView) LayoutInflateUtils.inflate(parent, R.layout.apply_commercialization_school);
    }

    public static ApplyCommercializationSchoolView inflateFromContext(Context context) {
        return (ApplyCommercializationSchoolView) LayoutInflateUtils.inflateWithContext(context, R.layout.apply_commercialization_school);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Runs only from onFinishInflate, so the getters return null for an instance made with a
     * constructor alone.
     */
    private void initView() {
        logo = (CallalinImageView) findViewById(R.id.logo);
        tvRecommend = (TextView) findViewById(R.id.tv_recommend);
        tvRemind = (TextView) findViewById(R.id.tv_remind);
    }

    public CallalinImageView getLogo() {
        return logo;
    }

    public TextView getTvRecommend() {
        return tvRecommend;
    }

    public TextView getTvRemind() {
        return tvRemind;
    }

    @Override
    public View getView() {
        return this;
    }
}
