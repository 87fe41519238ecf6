/*
 * List item that stacks one school card and two comment cards, each found in its layout under a
 * fixed id. After inflation the three children are looked up once and returned by getters. Callers
 * then reach each child's own getters through them.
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

public class PraiseSchoolDetailItemView extends LinearLayout implements MvpView {

    private PraiseSchoolDetailSchoolItemView school;
    private PraiseSchoolCommentView comment1;
    private PraiseSchoolCommentView comment2;

    public PraiseSchoolDetailItemView(Context context) {
        super(context);
    }

    public PraiseSchoolDetailItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static PraiseSchoolDetailItemView inflate(ViewGroup parent) {
        return (PraiseSchoolDetailItemView) LayoutInflateUtils.inflateFromParent(parent, R.layout.praise_school_detail_item);
    }

    public static PraiseSchoolDetailItemView inflate(Context context) {
        return (PraiseSchoolDetailItemView) LayoutInflateUtils.inflateFromContext(context, R.layout.praise_school_detail_item);
    }

    /**
     * Android calls each child's onFinishInflate before the parent's. So the school and comment
     * views have already resolved their own fields when this runs.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        school = findViewById(R.id.school);
        comment1 = findViewById(R.id.comment_1);
        comment2 = findViewById(R.id.comment_2);
    }

    /**
     * Returns null when the item was made with a constructor, not inflated, because
     * onFinishInflate never ran.
     */
    public PraiseSchoolDetailSchoolItemView getSchool() {
        return school;
    }

    public PraiseSchoolCommentView getComment1() {
        return comment1;
    }

    public PraiseSchoolCommentView getComment2() {
        return comment2;
    }

    @Override
    public View getView() {
        return this;
    }
}
