/*
 * Wraps the school_intro_common layout as a LinearLayout and exposes its title TextView and inner
 * LinearLayout to presenters through MvpView. A static factory inflates the layout, Android then
 * calls onFinishInflate, initView caches both children, and the getters return them.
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

public class SchoolIntroCommonView extends LinearLayout implements MvpView {
    private TextView title;
    private LinearLayout ll;

    public SchoolIntroCommonView(Context context) {
        super(context);
    }

    public SchoolIntroCommonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Casts the inflated root, so the layout's root element must be this class or a
     * ClassCastException is thrown.
     */
    public static SchoolIntroCommonView inflateFromGroup(ViewGroup parent) {
        return (SchoolIntroCommonView) LayoutInflateUtils.inflateWithParent(parent, R.layout.school_intro_common);
    }

    public static SchoolIntroCommonView inflateFromContext(Context context) {
        return (SchoolIntroCommonView) LayoutInflateUtils.inflateWithContext(context, R.layout.school_intro_common);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // The title is looked up by the support library's title id, so the layout must give it
        // that id; an id that is not found leaves its field null.
        title = findViewById(android.support.v4.R.id.title);
        ll = findViewById(R.id.ll);
    }

    public TextView getTitle() {
        return title;
    }

    public LinearLayout getLl() {
        return ll;
    }

    @Override
    public View getView() {
        return this;
    }
}
