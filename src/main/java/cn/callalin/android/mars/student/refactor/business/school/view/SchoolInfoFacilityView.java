/*
 * Shows a school facility block from school_info_facility: a title TextView and two LinearLayouts,
 * llTop and llBottom, for a caller to fill. The lookups happen once after inflation, and the
 * getters only return the stored references.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class SchoolInfoFacilityView extends LinearLayout implements MvpView{

    public SchoolInfoFacilityView(Context context) {
        super(context);
    }

    /**
     * The inflater uses this constructor for the XML root; onFinishInflate follows and sets the
     * three fields.
     */
    public SchoolInfoFacilityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private TextView title;
    private LinearLayout llTop;
    private LinearLayout llBottom;

    public static SchoolInfoFacilityView inflate(ViewGroup parent) {
        return (SchoolInfoFacilityView) LayoutInflateUtils.inflate(parent, R.layout.school_info_facility);
    }

    public static SchoolInfoFacilityView create(Context context) {
        return (SchoolInfoFacilityView) LayoutInflateUtils.inflateWithContext(context, R.layout.school_info_facility);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // title uses the support library's R id, not the app's, so the layout's title must be
        // declared with that id; llTop and llBottom use app ids.
        title = (TextView) findViewById(android.support.v4.R.id.title);
        llTop = (LinearLayout) findViewById(R.id.ll_top);
        llBottom = (LinearLayout) findViewById(R.id.ll_bottom);
    }

    public TextView getTitle() {
        return title;
    }

    public LinearLayout getLlTop() {
        return llTop;
    }

    public LinearLayout getLlBottom() {
        return llBottom;
    }

    @Override
    public View getView() {
        return this;
    }
}
