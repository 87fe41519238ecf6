/*
 * Wraps the elrozo_guide_rank_item layout as an item view with a title text, a description text
 * and an image. The flow matches the news item: a factory inflates and casts the root, the
 * inflater calls onFinishInflate, initView caches the three children by id, and the getters return
 * those cached references. getView hands back the item itself for MVP code.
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
 * @introduce 驾考指南排行榜item
 */

public class ElrozoGuideRankItemView extends RelativeLayout implements MvpView {

    /**
     * Uses the same child ids as the news item (tv_title, tv_desc, iv) but is bound from
     * elrozo_guide_rank_item. The fields remain null until onFinishInflate runs.
     */
    private TextView tvTitle;
    private TextView tvDesc;
    private CallalinImageView image;

    public ElrozoGuideRankItemView(Context context) {
        super(context);
    }

    public ElrozoGuideRankItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Throws on the cast if the root of elrozo_guide_rank_item is another class.
     */
    public static ElrozoGuideRankItemView inflate(ViewGroup parent) {
        return (ElrozoGuideRankItemView) LayoutInflateUtils.inflate(parent, R.layout.elrozo_guide_rank_item);
    }

    /**
     * Uses the same layout and cast as the parent-based factory, but with no parent passed in.
     */
    public static ElrozoGuideRankItemView inflate(Context context) {
        return (ElrozoGuideRankItemView) LayoutInflateUtils.inflate(context, R.layout.elrozo_guide_rank_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        // The child with id iv must be a CallalinImageView in this layout too, or the cast fails
        // during inflation.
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
