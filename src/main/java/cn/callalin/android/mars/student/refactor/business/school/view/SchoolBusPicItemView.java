/*
 * Image item view for the school_bus_pic_item layout. The static helpers inflate it,
 * onFinishInflate caches the view with id iv, and getIv returns that view to callers. getIv
 * returns null until inflation has finished.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

/**
 * 校车图片的每一张图的视图
 */
public class SchoolBusPicItemView extends CallalinImageView implements MvpView{

    /**
     * Null until initView runs, and still null afterwards if findViewById finds nothing for
     * R.id.iv.
     */
    private CallalinImageView iv;

    public SchoolBusPicItemView(Context context) {
        super(context);
    }

    public SchoolBusPicItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast requires the layout root to be this class; any other root throws
     * ClassCastException.
     */
    public static SchoolBusPicItemView inflateFromParent(ViewGroup parent) {
        return (SchoolBusPicItemView) LayoutInflateUtils.inflateWithParent(parent, R.layout.school_bus_pic_item);
    }

    public static SchoolBusPicItemView inflateFromContext(Context context) {
        return (SchoolBusPicItemView) LayoutInflateUtils.inflateWithContext(context, R.layout.school_bus_pic_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        iv = (CallalinImageView) this.findViewById(R.id.iv);
    }

    public CallalinImageView getIv() {
        return iv;
    }

    @Override
    public View getView() {
        return this;
    }
}
