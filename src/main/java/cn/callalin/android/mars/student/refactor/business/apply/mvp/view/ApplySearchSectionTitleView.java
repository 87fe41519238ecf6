/*
 * Wraps the mars__apply_search_section_title layout as an MvpView with one title text view, found
 * after inflation and read through getTitle so the caller can set its text.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class ApplySearchSectionTitleView extends LinearLayout implements MvpView {

    private TextView title;

    public ApplySearchSectionTitleView(Context context) {
        super(context);
    }

    public ApplySearchSectionTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ApplySearchSectionTitleView inflate(ViewGroup parent) {
        return LayoutInflateUtils.inflate(parent, R.layout.mars__apply_search_section_title);
    }

    public static ApplySearchSectionTitleView createView(Context context) {
        return LayoutInflateUtils.newInstance(context, R.layout.mars__apply_search_section_title);
    }

    /**
     * A view made with a plain constructor never reaches this callback, so getTitle would return
     * null; use inflate or createView instead.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
    }

    public TextView getTitle() {
        return title;
    }

    /**
     * Returns the layout itself as the View that backs this MvpView.
     */
    @Override
    public View getView() {
        return this;
    }
}
