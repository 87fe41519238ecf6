/*
 * Wraps the school_detail_pop layout as an MVP view that gathers seven SchoolDetailPopItemView
 * rows, found by id once after inflation and returned by one getter each. Each row sets its own
 * icon, label and divider from the XML attributes in the layout. This class only hands the rows to
 * a caller, which can attach click listeners or change a label through getTv.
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

public class SchoolDetailPopView extends LinearLayout implements MvpView {

    private SchoolDetailPopItemView check;
    private SchoolDetailPopItemView picture;
    private SchoolDetailPopItemView comment;
    private SchoolDetailPopItemView record;
    private SchoolDetailPopItemView share;

    private SchoolDetailPopItemView bind;
    private SchoolDetailPopItemView switchSchool;

    public SchoolDetailPopView(Context context) {
        super(context);
    }

    public SchoolDetailPopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both inflate overloads cast the layout root to this class, so a different root element makes
     * the cast throw.
     */
    public static SchoolDetailPopView inflate(ViewGroup parent) {
        return (SchoolDetailPopView) LayoutInflateUtils.inflateFromParent(parent, R.layout.school_detail_pop);
    }

    public static SchoolDetailPopView inflate(Context context) {
        return (SchoolDetailPopView) LayoutInflateUtils.inflateFromContext(context, R.layout.school_detail_pop);
    }

    @Override
    protected void onFinishInflate() {
        // The child rows finish their own onFinishInflate first, so by the time these lookups run
        // each row's image, label and line are already set.
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // Each cast needs the matching layout element to be a SchoolDetailPopItemView. An id
        // missing from the layout leaves that field null.
        check = (SchoolDetailPopItemView) findViewById(R.id.check);
        picture = (SchoolDetailPopItemView) findViewById(R.id.picture);
        comment = (SchoolDetailPopItemView) findViewById(R.id.comment);
        record = (SchoolDetailPopItemView) findViewById(R.id.record);
        share = (SchoolDetailPopItemView) findViewById(R.id.share);
        bind = (SchoolDetailPopItemView) findViewById(R.id.bind);
        switchSchool = (SchoolDetailPopItemView) findViewById(R.id.switch_school);
    }

    public SchoolDetailPopItemView getCheck() {
        return check;
    }

    public SchoolDetailPopItemView getPicture() {
        return picture;
    }

    public SchoolDetailPopItemView getComment() {
        return comment;
    }

    public SchoolDetailPopItemView getRecord() {
        return record;
    }

    public SchoolDetailPopItemView getShare() {
        return share;
    }

    public SchoolDetailPopItemView getBind() {
        return bind;
    }

    public SchoolDetailPopItemView getSwitchSchool() {
        return switchSchool;
    }

    @Override
    public View getView() {
        return this;
    }
}
