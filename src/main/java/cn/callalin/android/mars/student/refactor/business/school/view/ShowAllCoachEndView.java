/*
 * A footer view inflated from show_all_coach_end; once inflation finishes, it caches the
 * tv_notify_coach text view, which a presenter reaches through getTvNotifyCoach for binding.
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

public class ShowAllCoachEndView extends LinearLayout implements MvpView {
    private TextView tvNotifyCoach;

    public ShowAllCoachEndView(Context context) {
        super(context);
    }

    public ShowAllCoachEndView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ShowAllCoachEndView inflate(ViewGroup parent) {
        // The cast assumes the layout root is this class; a different root throws
        // ClassCastException.
        return (ShowAllCoachEndView) LayoutInflateUtils.inflateWithParent(parent, R.layout.show_all_coach_end);
    }

    public static ShowAllCoachEndView create(Context context) {
        return (ShowAllCoachEndView) LayoutInflateUtils.inflateWithContext(context, R.layout.show_all_coach_end);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Without this call the field stays null, since the constructors never look the child up.
        initView();
    }

    private void initView() {
        tvNotifyCoach = findViewById(R.id.tv_notify_coach);
    }

    public TextView getTvNotifyCoach() {
        return tvNotifyCoach;
    }

    @Override
    public View getView() {
        // Lets the MVP framework treat this view as its own content.
        return this;
    }
}
