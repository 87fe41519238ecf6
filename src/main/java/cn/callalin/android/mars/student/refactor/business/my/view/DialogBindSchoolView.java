/*
 * Layout-backed view for dialog_bind_school that caches its two text views once inflation finishes
 * and hands them out through getters, returning itself as its MvpView.
 */
package cn.callalin.android.mars.student.refactor.business.my.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class DialogBindSchoolView extends LinearLayout implements MvpView {

    private TextView tvNo;
    private TextView tvHas;

    public DialogBindSchoolView(Context context) {
        super(context);
    }

    public DialogBindSchoolView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static DialogBindSchoolView loadFromParent(ViewGroup parent) {
        // The cast requires dialog_bind_school's root element to be this class; otherwise a
        // ClassCastException is thrown here.
        return (DialogBindSchoolView) LayoutInflateUtils.inflateFromParent(parent,R.layout.dialog_bind_school);
    }

    public static DialogBindSchoolView loadFromContext(Context context) {
        return (DialogBindSchoolView) LayoutInflateUtils.inflateFromContext(context, R.layout.dialog_bind_school);
    }

    @Override
    protected void onFinishInflate() {
        // Child views exist only after inflation, so the lookups run here; before that, and for
        // instances built only through the constructors, getTvNo and getTvHas return null.
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        tvNo = (TextView) findViewById(R.id.tv_no);
        tvHas = (TextView) findViewById(R.id.tv_has);
    }

    public TextView getTvNo() {
        return tvNo;
    }

    public TextView getTvHas() {
        return tvHas;
    }

    @Override
    public View getView() {
        return this;
    }
}
