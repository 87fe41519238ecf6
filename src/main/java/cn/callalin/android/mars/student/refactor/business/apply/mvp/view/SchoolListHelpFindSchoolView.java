/*
 * A ConstraintLayout inflated from R.layout.school_list_help_find_school with no cached children,
 * so its content and look come from that layout alone. Callers get instances through the two
 * factories and pass the object itself on via getView.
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

public class SchoolListHelpFindSchoolView extends ConstraintLayout implements MvpView {

    public SchoolListHelpFindSchoolView(Context context) {
        super(context);
    }

    public SchoolListHelpFindSchoolView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SchoolListHelpFindSchoolView inflateFromParent(ViewGroup parent) {
        return (SchoolListHelpFindSchoolView) LayoutInflateUtils.inflateWithParent(parent, R.layout.school_list_help_find_school);
    }

    public static SchoolListHelpFindSchoolView inflateFromContext(Context context) {
        return (SchoolListHelpFindSchoolView) LayoutInflateUtils.inflateWithContext(context, R.layout.school_list_help_find_school);
    }

    @Override
    protected void onFinishInflate() {
        // Nothing is cached after inflation, so any child a caller needs must be looked up on the
        // returned view.
        super.onFinishInflate();
    }

    @Override
    public View getView() {
        return this;
    }
}
