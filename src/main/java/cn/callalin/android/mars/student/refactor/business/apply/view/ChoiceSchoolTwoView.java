/*
 * Wraps the choice_school_two layout as an MVP view with two ChoiceSchoolItemMoreView children.
 * The children are looked up once when inflation finishes and handed out through getters, so a
 * presenter can fill each one.
 */
package cn.callalin.android.mars.student.refactor.business.apply.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class ChoiceSchoolTwoView extends LinearLayout implements MvpView {

    private ChoiceSchoolItemMoreView first;
    private ChoiceSchoolItemMoreView second;

    public ChoiceSchoolTwoView(Context context) {
        super(context);
    }

    public ChoiceSchoolTwoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates choice_school_two against the parent and casts the result, so that layout's root
     * must be this class or the cast throws ClassCastException.
     */
    public static ChoiceSchoolTwoView inflate(ViewGroup parent) {
        return (ChoiceSchoolTwoView) LayoutInflateUtils.inflateFromParent(parent, R.layout.choice_school_two);
    }

    public static ChoiceSchoolTwoView inflate(Context context) {
        return (ChoiceSchoolTwoView) LayoutInflateUtils.inflateFromContext(context, R.layout.choice_school_two);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only once inflation has finished, so lookup happens here. A view built
        // with the Context constructor alone never runs this, and both fields stay null.
        initView();
    }

    private void initView() {
        first = (ChoiceSchoolItemMoreView) findViewById(R.id.first);
        second = (ChoiceSchoolItemMoreView) findViewById(R.id.second);
    }

    public ChoiceSchoolItemMoreView getFirst() { return first; }

    public ChoiceSchoolItemMoreView getSecond() { return second; }

    @Override
    public View getView() {
        return this;
    }

}
