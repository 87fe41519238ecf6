/*
 * Header view for the footprint list, built from the footprint_header layout. It binds an image, a
 * text and a pk text after inflation but exposes only the pk text, so the image and the text keep
 * whatever the layout gives them.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

/**
 * 足迹列表头部View
 */
public class FootprintHeaderView extends RelativeLayout implements MvpView {
    private ImageView image;
    private TextView text;
    private TextView tvPk;

    public FootprintHeaderView(Context context) {
        super(context);
    }

    public FootprintHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static FootprintHeaderView inflateFromParent(ViewGroup parent) {
        return LayoutInflateUtils.inflateFromParent(parent, R.layout.footprint_header);
    }

    public static FootprintHeaderView inflateFromContext(Context context) {
        return LayoutInflateUtils.inflateFromContext(context, R.layout.footprint_header);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Runs from onFinishInflate, so tvPk and the other fields are null on an instance made by a
     * constructor alone.
     */
    private void initView() {
        image = (ImageView) findViewById(R.id.iv);
        text = (TextView) findViewById(R.id.tv);
        tvPk = (TextView) findViewById(R.id.tv_pk);
    }

    /**
     * The only accessor for a child widget, so callers reach the pk text through it alone.
     */
    public TextView getTvPk(){
     return tvPk;
    }

    @Override
    public View getView() {
        return this;
    }
}
