/*
 * Text widget that, after field_divider is inflated, looks up a text view by id and exposes it
 * through getTv; getView hands back the widget itself.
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

public class FieldDividerView extends AppCompatTextView implements MvpView {

    private TextView tv;

    public FieldDividerView(Context context) {
        super(context);
    }

    public FieldDividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static FieldDividerView createFromParent(ViewGroup viewGroup) {
        // field_divider's root must be a FieldDividerView, or the cast throws ClassCastException.
        return (FieldDividerView) LayoutInflateUtils.inflateFromParent(viewGroup, R.layout.field_divider);
    }

    public static FieldDividerView createFromContext(Context context) {
        return (FieldDividerView) LayoutInflateUtils.inflateFromContext(context, R.layout.field_divider);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // As a TextView this view has no children, so findViewById can match only this view
        // itself, and only when its own id is tv; otherwise tv stays null.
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
