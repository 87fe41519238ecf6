/*
 * Resolves the title bar's start text, title text, return container and return icon after
 * inflation and hands them out through getters. It draws and binds nothing itself; text and click
 * handling are set from outside through these references.
 */
package cn.callalin.android.mars.student.refactor.business.taldator.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

/**
 * Title bar bound to taldator_title. FragmentTaldatorListTabView finds it by id title_view and hands
 * it to BarsScrollHelper, so its id and type in that layout must stay in step.
 */
public class TaldatorTitleView extends RelativeLayout implements MvpView {

    public TaldatorTitleView(Context context) {
        super(context);
    }

    public TaldatorTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static TaldatorTitleView inflateTitleIn(ViewGroup parent) {
        return LayoutInflateUtils.inflateInParent(parent, R.layout.taldator_title);
    }

    public static TaldatorTitleView inflateTitle(Context context) {
        return LayoutInflateUtils.inflateWithContext(context, R.layout.taldator_title);
    }

    /**
     * All four stay null until onFinishInflate runs.
     */
    private TextView tvStart;
    private TextView tvTitle;
    private LinearLayout llReturn;
    private ImageView ivReturn;

    @Override
    protected void onFinishInflate() {
        // The super call first, then the lookups, once the inflater has added every XML child.
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // Each cast must match the element type under that id in taldator_title; a missing id
        // leaves the field null.
        tvStart = (TextView) findViewById(R.id.tv_start);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        llReturn = (LinearLayout) findViewById(R.id.ll_return);
        ivReturn = (ImageView) findViewById(R.id.iv_return);
    }

    public TextView getTvStart() {
        return tvStart;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public LinearLayout getLlReturn() {
        return llReturn;
    }

    public ImageView getIvReturn() {
        return ivReturn;
    }

    @Override
    public View getView() {
        return this;
    }
}
