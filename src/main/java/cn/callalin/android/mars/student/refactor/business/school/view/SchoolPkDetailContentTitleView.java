/*
 * Wraps the school_pk_detail_content_title layout, whose root is itself a text view, and exposes
 * it to presenters through MvpView. onFinishInflate looks up one TextView by id, and getTv returns
 * it.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class SchoolPkDetailContentTitleView extends AppCompatTextView implements MvpView {
    private TextView tv;

    public SchoolPkDetailContentTitleView(Context context) {
        super(context);
    }

    public SchoolPkDetailContentTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast needs the layout's root to be this class.
     */
    public static SchoolPkDetailContentTitleView inflateFromGroup(ViewGroup parent) {
        return (SchoolPkDetailContentTitleView) LayoutInflateUtils.inflateWithParent(parent, R.layout.school_pk_detail_content_title);
    }

    public static SchoolPkDetailContentTitleView inflateFromContext(Context context) {
        return (SchoolPkDetailContentTitleView) LayoutInflateUtils.inflateWithContext(context, R.layout.school_pk_detail_content_title);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * A text view has no children, so findViewById can return only this view itself, and only when
     * its own id is R.id.tv; any other id leaves tv null.
     */
    private void initView() {
        tv = findViewById(R.id.tv);
    }

    public TextView getTv() {
        return tv;
    }

    @Override
    public View getView() {
        return this;
    }
}
