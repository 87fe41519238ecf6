/*
 * Wraps the school_intro_size layout as a RelativeLayout with a title and a content TextView,
 * exposed to presenters through MvpView. Inflating through a factory triggers onFinishInflate,
 * which caches both children for the getters.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class SchoolIntroSizeView extends RelativeLayout implements MvpView {
    private TextView title;
    private TextView tvContent;

    public SchoolIntroSizeView(Context context) {
        super(context);
    }

    public SchoolIntroSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SchoolIntroSizeView inflateFromGroup(ViewGroup parent) {
        return (SchoolIntroSizeView) LayoutInflateUtils.inflateWithParent(parent, R.layout.school_intro_size);
    }

    public static SchoolIntroSizeView inflateFromContext(Context context) {
        return (SchoolIntroSizeView) LayoutInflateUtils.inflateWithContext(context, R.layout.school_intro_size);
    }

    @Override
    protected void onFinishInflate() {
        // The superclass call runs first, then the lookups, which need the inflated children to be
        // present.
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // The title is found by the support library's title id, not by an id from the app's R
        // class, so the layout must use that id.
        title = findViewById(android.support.v4.R.id.title);
        tvContent = findViewById(R.id.tv_content);
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    @Override
    public View getView() {
        return this;
    }
}
