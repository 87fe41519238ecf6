/*
 * Binds one item of kao_you_small_video_item: a cover image, a title and a play-count text. When
 * the view is inflated from XML, onFinishInflate runs initView to find these children. The getters
 * return them for a caller to fill.
 */
package com.zenranix.elrozo.android.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class KaoYouSmallVideoItemView extends RelativeLayout implements MvpView {

    public KaoYouSmallVideoItemView(Context context) {
        super(context);
    }

    public KaoYouSmallVideoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast requires the root element of kao_you_small_video_item to be this class; otherwise a
     * ClassCastException is thrown.
     */
    public static KaoYouSmallVideoItemView inflateInParent(ViewGroup parent) {
        return (KaoYouSmallVideoItemView) LayoutInflateUtils.inflateChild(parent, R.layout.kao_you_small_video_item);
    }

    public static KaoYouSmallVideoItemView inflateWithContext(Context context) {
        return (KaoYouSmallVideoItemView) LayoutInflateUtils.inflateFromContext(context, R.layout.kao_you_small_video_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private CallalinImageView coverImage;
    private TextView title;
    private TextView playCount;

    /**
     * Each lookup searches only this view's own subtree, so a title id used in another layout does
     * not interfere.
     */
    private void initView() {
        coverImage = (CallalinImageView) findViewById(R.id.cover_image);
        title = (TextView) findViewById(R.id.title);
        playCount = (TextView) findViewById(R.id.play_count);
    }

    public CallalinImageView getCoverImage() {
        return coverImage;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getPlayCount() {
        return playCount;
    }

    @Override
    public View getView() {
        return this;
    }
}
