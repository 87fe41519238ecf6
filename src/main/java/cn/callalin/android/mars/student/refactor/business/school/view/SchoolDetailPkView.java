/*
 * Wraps the school_detail_pk layout as a FrameLayout-based MVP view with a circular logo image and
 * a school-name text view. Both are found once after inflation and exposed through getters for a
 * caller to fill.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class SchoolDetailPkView extends FrameLayout implements MvpView {

    private CallalinCircleImageView logo;
    private TextView tvSchoolName;

    public SchoolDetailPkView(Context context) {
        super(context);
    }

    public SchoolDetailPkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast needs the layout's root element to be this class; otherwise a ClassCastException is
     * thrown here.
     */
    public static SchoolDetailPkView inflate(ViewGroup parent) {
        return (SchoolDetailPkView) LayoutInflateUtils.inflateFromParent(parent, R.layout.school_detail_pk);
    }

    public static SchoolDetailPkView inflate(Context context) {
        return (SchoolDetailPkView) LayoutInflateUtils.inflateFromContext(context, R.layout.school_detail_pk);
    }

    @Override
    protected void onFinishInflate() {
        // Runs after the XML children are added. A view built only with the constructors never
        // calls initView, leaving logo and tvSchoolName null.
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        logo = (CallalinCircleImageView) findViewById(R.id.logo);
        tvSchoolName = (TextView) findViewById(R.id.tv_school_name);
    }

    public CallalinCircleImageView getLogo() {
        return logo;
    }

    public TextView getTvSchoolName() {
        return tvSchoolName;
    }

    @Override
    public View getView() {
        return this;
    }
}
