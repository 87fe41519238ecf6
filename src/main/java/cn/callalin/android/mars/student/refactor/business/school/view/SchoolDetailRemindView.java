/*
 * A text view subclass that wraps the school_detail_remind layout as an MVP view. It keeps no
 * child references; its text and style come from the XML, and callers set anything else directly
 * on the returned view.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class SchoolDetailRemindView extends AppCompatTextView implements MvpView {

    public SchoolDetailRemindView(Context context) {
        super(context);
    }

    public SchoolDetailRemindView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast requires the root of school_detail_remind to be this class, or a ClassCastException
     * is thrown.
     */
    public static SchoolDetailRemindView inflate(ViewGroup parent) {
        return (SchoolDetailRemindView) LayoutInflateUtils.inflateFromParent(parent, R.layout.school_detail_remind);
    }

    public static SchoolDetailRemindView inflate(Context context) {
        return (SchoolDetailRemindView) LayoutInflateUtils.inflateFromContext(context, R.layout.school_detail_remind);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
    }

    @Override
    public View getView() {
        return this;
    }
}
