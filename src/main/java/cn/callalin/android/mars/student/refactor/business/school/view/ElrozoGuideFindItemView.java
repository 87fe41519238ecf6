/*
 * Binds a small item view with one text and one image from the elrozo_guide_find_item layout, and
 * hands those children out to callers, with getView returning the item itself for MVP use. Either
 * inflate factory loads the layout, and the inflater then calls onFinishInflate. Only after that
 * do getTv and getIv return the children rather than null.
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
 * @introduce 驾考指南组件
 */

public class ElrozoGuideFindItemView extends LinearLayout implements MvpView{

    private TextView tvText;
    private ImageView iv;

    public ElrozoGuideFindItemView(Context context) {
        super(context);
    }

    public ElrozoGuideFindItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast assumes the layout's root tag is this class; any other root class throws
     * ClassCastException here.
     */
    public static ElrozoGuideFindItemView inflate(ViewGroup parent) {
        return (ElrozoGuideFindItemView) LayoutInflateUtils.inflate(parent, R.layout.elrozo_guide_find_item);
    }

    public static ElrozoGuideFindItemView inflate(Context context) {
        return (ElrozoGuideFindItemView) LayoutInflateUtils.inflate(context, R.layout.elrozo_guide_find_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        tvText = (TextView) findViewById(R.id.tv);
        iv = (ImageView) findViewById(R.id.iv);
    }

    public TextView getTv() {
        return tvText;
    }

    public ImageView getIv() {
        return iv;
    }

    @Override
    public View getView() {
        return this;
    }
}
