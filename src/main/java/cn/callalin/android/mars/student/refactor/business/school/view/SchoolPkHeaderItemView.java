/*
 * Wraps one side of a two-sided header: once the framework finishes inflating
 * school_pk_header_item, it caches the logo, name text, cancel and add icons and shadow view, and
 * exposes them through getters so a presenter can fill and toggle them. The getters return null
 * until onFinishInflate has run, so the view must come from XML (inflate, create or a parent
 * layout) and not from a bare constructor.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class SchoolPkHeaderItemView extends ConstraintLayout implements MvpView {

    private CallalinImageView logo;
    private TextView tvSchoolName;
    private ImageView ivCancel;
    private ImageView ivAdd;
    private View shadow;

    public SchoolPkHeaderItemView(Context context) {
        super(context);
    }

    public SchoolPkHeaderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast only succeeds when the layout's root element is this class; any other root throws
     * ClassCastException.
     */
    public static SchoolPkHeaderItemView inflate(ViewGroup parent) {
        return (SchoolPkHeaderItemView) LayoutInflateUtils.inflateWithParent(parent, R.layout.school_pk_header_item);
    }

    public static SchoolPkHeaderItemView create(Context context) {
        return (SchoolPkHeaderItemView) LayoutInflateUtils.inflateWithContext(context, R.layout.school_pk_header_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the XML children have been added, so the lookups in initView can find them.
        initView();
    }

    private void initView() {
        logo = findViewById(R.id.logo);
        tvSchoolName = findViewById(R.id.tv_school_name);
        ivCancel = findViewById(R.id.iv_cancel);
        ivAdd = findViewById(R.id.iv_add);
        shadow = findViewById(R.id.shadow);
    }

    public CallalinImageView getLogo() {
        return logo;
    }

    public TextView getTvSchoolName() {
        return tvSchoolName;
    }

    public ImageView getIvCancel() {
        return ivCancel;
    }

    public ImageView getIvAdd() {
        return ivAdd;
    }

    public View getShadow() {
        return shadow;
    }

    @Override
    public View getView() {
        return this;
    }

}
