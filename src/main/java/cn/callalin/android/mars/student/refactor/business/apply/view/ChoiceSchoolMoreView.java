/*
 * Provides a horizontally scrolling strip whose inner LinearLayout ll is handed out through getLl,
 * so callers add their item views to ll. The factories inflate choice_school_more, onFinishInflate
 * finds ll, and getView returns the strip itself.
 */
package cn.callalin.android.mars.student.refactor.business.apply.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

/**
 * Items go into ll rather than into this view, since a HorizontalScrollView may hold only one
 * direct child.
 */
public class ChoiceSchoolMoreView extends HorizontalScrollView implements MvpView {

    private LinearLayout ll;

    public ChoiceSchoolMoreView(Context context) {
        super(context);
    }

    public ChoiceSchoolMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ChoiceSchoolMoreView inflateFromParent(ViewGroup parent) {
        return (ChoiceSchoolMoreView) LayoutInflateUtils.inflate(parent, R.layout.choice_school_more);
    }

    public static ChoiceSchoolMoreView inflateFromContext(Context context) {
        return (ChoiceSchoolMoreView) LayoutInflateUtils.inflateWithContext(context, R.layout.choice_school_more);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        ll = (LinearLayout) findViewById(R.id.ll);
    }

    public LinearLayout getLl() {
        return ll;
    }

    @Override
    public View getView() {
        return this;
    }
}
