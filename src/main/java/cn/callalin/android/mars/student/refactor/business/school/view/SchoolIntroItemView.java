/*
 * Wraps the school_intro_item layout as a LinearLayout holding an ImageView and a TextView,
 * exposed to presenters through MvpView. A static factory inflates it, onFinishInflate caches the
 * two children, and the getters return them.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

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

public class SchoolIntroItemView extends LinearLayout implements MvpView {
    private ImageView iv;
    private TextView tv;

    public SchoolIntroItemView(Context context) {
        super(context);
    }

    public SchoolIntroItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SchoolIntroItemView inflateFromGroup(ViewGroup parent) {
        return (SchoolIntroItemView) LayoutInflateUtils.inflateWithParent(parent, R.layout.school_intro_item);
    }

    /**
     * Builds the view without a parent. As in the group variant, the cast throws
     * ClassCastException if the layout's root is not this class.
     */
    public static SchoolIntroItemView inflateFromContext(Context context) {
        return (SchoolIntroItemView) LayoutInflateUtils.inflateWithContext(context, R.layout.school_intro_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Runs only after inflation, so a view made directly with a constructor keeps both fields
     * null.
     */
    private void initView() {
        iv = findViewById(R.id.iv);
        tv = findViewById(R.id.tv);
    }

    public ImageView getIv() {
        return iv;
    }

    public TextView getTv() {
        return tv;
    }

    @Override
    public View getView() {
        return this;
    }
}
