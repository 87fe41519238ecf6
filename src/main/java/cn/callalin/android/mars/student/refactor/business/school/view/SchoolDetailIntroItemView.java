/*
 * Row view for the school_detail_intro_item layout that pairs an ImageView with a TextView. The
 * static helpers inflate it, and onFinishInflate calls initView to cache both children by id.
 * getIv and getTv then return them for a caller to fill. Lookups are scoped to this instance, so
 * each inflated row holds its own pair of children.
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

/**
 * 学校详情页介绍的每一项
 */
public class SchoolDetailIntroItemView extends LinearLayout implements MvpView{

    private ImageView iv;
    private TextView tv;

    public SchoolDetailIntroItemView(Context context) {
        super(context);
    }

    public SchoolDetailIntroItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Throws ClassCastException if the layout root is not this class.
     */
    public static SchoolDetailIntroItemView inflateFromParent(ViewGroup parent) {
        return (SchoolDetailIntroItemView) LayoutInflateUtils.inflateWithParent(parent, R.layout.school_detail_intro_item);
    }

    public static SchoolDetailIntroItemView inflateFromContext(Context context) {
        return (SchoolDetailIntroItemView) LayoutInflateUtils.inflateWithContext(context, R.layout.school_detail_intro_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        iv = (ImageView) this.findViewById(R.id.iv);
        tv = (TextView) this.findViewById(R.id.tv);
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
