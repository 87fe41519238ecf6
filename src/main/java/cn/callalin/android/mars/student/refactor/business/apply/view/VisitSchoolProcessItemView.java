/*
 * Represents one step of a process list: an icon with a title line and a content line. initView
 * caches the three children once inflation finishes. VisitSchoolProcessView reads them through the
 * getters to fill in each step.
 */
package cn.callalin.android.mars.student.refactor.business.apply.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class VisitSchoolProcessItemView extends LinearLayout implements MvpView {
    private ImageView iv;
    private TextView tvTitle;
    private TextView tvContent;

    public VisitSchoolProcessItemView(Context context) {
        super(context);
    }

    public VisitSchoolProcessItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static VisitSchoolProcessItemView inflateFromParent(ViewGroup parent) {
        // The cast works only when the root of visit_school_process_item is this class; otherwise
        // it throws ClassCastException.
        return (VisitSchoolProcessItemView) LayoutInflateUtils.inflate(parent, R.layout.visit_school_process_item);
    }

    public static VisitSchoolProcessItemView inflateFromContext(Context context) {
        return (VisitSchoolProcessItemView) LayoutInflateUtils.inflate(context, R.layout.visit_school_process_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // VisitSchoolProcessView calls getIv, getTvTitle and getTvContent right after inflation.
        // These fields must therefore be set here, or those calls throw NullPointerException.
        initView();
    }

    private void initView() {
        iv = (ImageView) findViewById(R.id.iv);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
    }

    public ImageView getIv() {
        return iv;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    @Override
    public View getView() {
        return this;
    }
}
