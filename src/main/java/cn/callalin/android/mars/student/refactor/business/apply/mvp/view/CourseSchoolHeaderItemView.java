/*
 * Wraps the course_school_header_item layout as an MvpView with one label and one icon, found
 * after inflation and exposed through getters, and tints the icon as soon as it is found.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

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

public class CourseSchoolHeaderItemView extends LinearLayout implements MvpView {

    private TextView tv;
    private ImageView iv;

    public CourseSchoolHeaderItemView(Context context) {
        super(context);
    }

    public CourseSchoolHeaderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static CourseSchoolHeaderItemView inflate(ViewGroup parent) {
        return LayoutInflateUtils.inflate(parent, R.layout.course_school_header_item);
    }

    public static CourseSchoolHeaderItemView createView(Context context) {
        return LayoutInflateUtils.newInstance(context, R.layout.course_school_header_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        tv = (TextView) findViewById(R.id.tv);
        iv = (ImageView) findViewById(R.id.iv);
        // 0xff999999 is an ARGB color with full alpha, so the icon is drawn in opaque gray.
        // Because the tint is set during inflation, the layout must contain R.id.iv or this call
        // throws NullPointerException. A caller that changes the icon later keeps this filter
        // unless it clears it.
        iv.setColorFilter(0xff999999);
    }

    public TextView getTv() {
        return tv;
    }

    public ImageView getIv() {
        return iv;
    }

    @Override
    public View getView() {
        return this;
    }
}
