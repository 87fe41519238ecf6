/*
 * An AppCompatTextView inflated from R.layout.recommend_school_item that serves as a single text
 * item. The factories cast the inflated root to this type, onFinishInflate caches a text
 * reference, and getTv returns it.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class RecommendSchoolItemView extends AppCompatTextView implements MvpView {

    private TextView tv;

    public RecommendSchoolItemView(Context context) {
        super(context);
    }

    public RecommendSchoolItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static RecommendSchoolItemView inflateFromParent(ViewGroup parent) {
        return (RecommendSchoolItemView) LayoutInflateUtils.inflateWithParent(parent, R.layout.recommend_school_item);
    }

    public static RecommendSchoolItemView inflateFromContext(Context context) {
        return (RecommendSchoolItemView) LayoutInflateUtils.inflateWithContext(context, R.layout.recommend_school_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initView();
    }

    private void initView() {
        // This view is a TextView, not a ViewGroup, so findViewById can only match the view
        // itself: tv becomes this view when its id is R.id.tv, and null otherwise.
        tv = (TextView) findViewById(R.id.tv);
    }

    public TextView getTv() {
        return tv;
    }

    @Override
    public View getView() {
        return this;
    }
}
