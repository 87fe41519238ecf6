/*
 * Wraps the elrozo_guide_news_item layout as a view that exposes a title text, a description text
 * and an image to the code that fills it in. A factory inflates the layout against a parent or a
 * bare context, and onFinishInflate then runs initView to cache the three children. The getters
 * return those cached references without looking them up again. getView returns the item itself so
 * a presenter can treat it as an MvpView.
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
 * @introduce 驾考指南资讯item
 */

public class ElrozoGuideNewsItemView extends RelativeLayout implements MvpView {

    /**
     * Children are bound from elrozo_guide_news_item in onFinishInflate. The fields stay null for
     * instances not created from that layout.
     */
    private TextView tvTitle;
    private TextView tvDesc;
    private CallalinImageView image;

    public ElrozoGuideNewsItemView(Context context) {
        super(context);
    }

    public ElrozoGuideNewsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both factories cast the inflated root, so the layout's root tag must be this class or a
     * ClassCastException follows.
     */
    public static ElrozoGuideNewsItemView inflate(ViewGroup parent) {
        return (ElrozoGuideNewsItemView) LayoutInflateUtils.inflate(parent, R.layout.elrozo_guide_news_item);
    }

    public static ElrozoGuideNewsItemView inflate(Context context) {
        return (ElrozoGuideNewsItemView) LayoutInflateUtils.inflate(context, R.layout.elrozo_guide_news_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        // The child with id iv is what getIv returns. It must be a CallalinImageView or this cast
        // throws.
        image = (CallalinImageView) findViewById(R.id.iv);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvDesc() {
        return tvDesc;
    }

    public CallalinImageView getIv() {
        return image;
    }

    @Override
    public View getView() {
        return this;
    }
}
