/*
 * Single-image view for the school_detail_correct layout. Once inflated, it finds the ImageView
 * with id iv and exposes it through getIv. Before inflation finishes, getIv returns null.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

/**
 * 学校详情纠错的视图
 */
public class SchoolDetailCorrectView extends RelativeLayout implements MvpView{

    /**
     * Cast to a plain ImageView in initView, so the layout may use ImageView or any subclass of it
     * for this id.
     */
    private ImageView iv;

    public SchoolDetailCorrectView(Context context) {
        super(context);
    }

    public SchoolDetailCorrectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The layout root must be this class for the cast to succeed.
     */
    public static SchoolDetailCorrectView inflateFromParent(ViewGroup parent) {
        return (SchoolDetailCorrectView) LayoutInflateUtils.inflateWithParent(parent, R.layout.school_detail_correct);
    }

    public static SchoolDetailCorrectView inflateFromContext(Context context) {
        return (SchoolDetailCorrectView) LayoutInflateUtils.inflateWithContext(context, R.layout.school_detail_correct);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        iv = (ImageView) this.findViewById(R.id.iv);
    }

    public ImageView getIv() {
        return iv;
    }

    @Override
    public View getView() {
        return this;
    }
}
