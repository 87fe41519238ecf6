/*
 * A ConstraintLayout inflated from R.layout.school_list_footprint_no_data whose content lives
 * entirely in the layout. It holds no child references and offers only the two inflation factories
 * and getView, which returns the view itself.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class SchoolListFootprintNoDataView extends ConstraintLayout implements MvpView {

    public SchoolListFootprintNoDataView(Context context) {
        super(context);
    }

    public SchoolListFootprintNoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SchoolListFootprintNoDataView inflateFromParent(ViewGroup parent) {
        // The cast succeeds only when the root of school_list_footprint_no_data is this class or a
        // subclass; otherwise ClassCastException is thrown.
        return (SchoolListFootprintNoDataView) LayoutInflateUtils.inflateWithParent(parent, R.layout.school_list_footprint_no_data);
    }

    public static SchoolListFootprintNoDataView inflateFromContext(Context context) {
        return (SchoolListFootprintNoDataView) LayoutInflateUtils.inflateWithContext(context, R.layout.school_list_footprint_no_data);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public View getView() {
        return this;
    }
}
