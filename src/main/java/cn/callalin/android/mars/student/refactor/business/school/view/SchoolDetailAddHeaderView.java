/*
 * Header view for the school_detail_add_header layout. Once inflated, it caches a logo image and a
 * name text and returns them through getters for a caller to fill. The static helpers are the path
 * that makes onFinishInflate run; a bare constructor call leaves both fields null.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

/**
 * 新增招生地点界面标题的视图
 */
public class SchoolDetailAddHeaderView extends RelativeLayout implements MvpView{

    private CallalinImageView logo;
    private TextView name;

    public SchoolDetailAddHeaderView(Context context) {
        super(context);
    }

    public SchoolDetailAddHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The layout root must be this class, or the cast throws ClassCastException.
     */
    public static SchoolDetailAddHeaderView inflateFromParent(ViewGroup parent) {
        return (SchoolDetailAddHeaderView) LayoutInflateUtils.inflateWithParent(parent, R.layout.school_detail_add_header);
    }

    public static SchoolDetailAddHeaderView inflateFromContext(Context context) {
        return (SchoolDetailAddHeaderView) LayoutInflateUtils.inflateWithContext(context, R.layout.school_detail_add_header);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Runs from onFinishInflate, after the XML children exist. An id missing from the layout
     * leaves its field null instead of failing here.
     */
    private void initView() {
        logo = (CallalinImageView) this.findViewById(R.id.logo);
        name = (TextView) this.findViewById(R.id.name);
    }

    public CallalinImageView getLogo() {
        return logo;
    }

    public TextView getName() {
        return name;
    }

    @Override
    public View getView() {
        return this;
    }
}
