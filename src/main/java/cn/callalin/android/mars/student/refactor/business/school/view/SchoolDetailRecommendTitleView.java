/*
 * Wraps the school_detail_recommend_title layout as an MVP view with no child references. initView
 * is empty, so all content comes from the XML, and getView simply returns this view.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class SchoolDetailRecommendTitleView extends LinearLayout implements MvpView {

    public SchoolDetailRecommendTitleView(Context context) {
        super(context);
    }

    public SchoolDetailRecommendTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast requires the layout's root element to be this class.
     */
    public static SchoolDetailRecommendTitleView inflate(ViewGroup parent) {
        return (SchoolDetailRecommendTitleView) LayoutInflateUtils.inflateFromParent(parent, R.layout.school_detail_recommend_title);
    }

    public static SchoolDetailRecommendTitleView inflate(Context context) {
        return (SchoolDetailRecommendTitleView) LayoutInflateUtils.inflateFromContext(context, R.layout.school_detail_recommend_title);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Empty, so onFinishInflate adds nothing beyond the superclass behaviour; any child lookups
     * added later belong here.
     */
    private void initView() {}

    @Override
    public View getView() {
        return this;
    }
}
