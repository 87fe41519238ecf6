/*
 * Inflates apply_map_school into this RelativeLayout and, after inflation, binds its one text view
 * in initView; getView returns the view itself to the MVP presenter.
 */
package cn.callalin.android.mars.student.refactor.business.apply.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class ApplyMapSchoolView extends RelativeLayout implements MvpView {

    private TextView tvMap;

    public ApplyMapSchoolView(Context context) {
        super(context);
    }

    public ApplyMapSchoolView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast needs the root of apply_map_school to be this class; inflateFromContext does the
     * same without a parent.
     */
    public static ApplyMapSchoolView inflateFromParent(ViewGroup parent) {
        return (ApplyMapSchoolView) LayoutInflateUtils.inflate(parent, R.layout.apply_map_school);
    }

    public static ApplyMapSchoolView inflateFromContext(Context context) {
        return (ApplyMapSchoolView) LayoutInflateUtils.inflateWithContext(context, R.layout.apply_map_school);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Runs once per inflation; tvMap stays null for an instance built with a constructor alone.
     */
    private void initView() {
        tvMap = (TextView) findViewById(R.id.tv);
    }

    @Override
    public View getView() {
        return this;
    }
}
