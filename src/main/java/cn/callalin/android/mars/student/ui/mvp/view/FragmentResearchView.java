/*
 * A ScrollView inflated from fragment_research that exposes two inner views, a LinearLayout and a
 * TextView, for a presenter to fill and wire up. onFinishInflate resolves both by id, so the
 * getters return null before then. They also return null for instances built with the constructors
 * directly, because that callback runs only for XML inflation.
 */
package cn.callalin.android.mars.student.ui.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class FragmentResearchView extends ScrollView implements MvpView {

    private LinearLayout llContent;
    private TextView tvSubmit;

    public FragmentResearchView(Context context) {
        super(context);
    }

    public FragmentResearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static FragmentResearchView inflateFromParent(ViewGroup parent) {
        return (FragmentResearchView) LayoutInflateUtils.inflateFromParent(parent, R.layout.fragment_research);
    }

    public static FragmentResearchView inflateFromContext(Context context) {
        return (FragmentResearchView) LayoutInflateUtils.inflateFromContext(context, R.layout.fragment_research);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // The lookups must wait until super.onFinishInflate has run and the children exist; an id
        // with no match leaves the field null rather than failing here.
        llContent = findViewById(R.id.ll_content);
        tvSubmit = findViewById(R.id.tv_submit);
    }

    public LinearLayout getLlContent() {
        return llContent;
    }

    public TextView getTvSubmit() {
        return tvSubmit;
    }

    @Override
    public View getView() {
        return this;
    }
}
