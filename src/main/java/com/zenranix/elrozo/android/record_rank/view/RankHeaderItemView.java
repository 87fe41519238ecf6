/*
 * An icon-and-title item inflated from fragment_rank_header_item_view; once inflation finishes it
 * looks up its image and title children and hands them out through getters for callers to fill.
 * The getters return null until onFinishInflate has run, and both factories need this class as the
 * layout root for their casts.
 */
package com.zenranix.elrozo.android.record_rank.view;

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

public class RankHeaderItemView extends RelativeLayout implements MvpView {

    private CallalinImageView imageIcon;

    private TextView title;

    public RankHeaderItemView(Context context) {
        super(context);
    }

    public RankHeaderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static RankHeaderItemView inflateFromParent(ViewGroup parent) {
        return (RankHeaderItemView) LayoutInflateUtils.inflate(parent, R.layout.fragment_rank_header_item_view);
    }

    public static RankHeaderItemView inflateFromContext(Context context) {
        return (RankHeaderItemView) LayoutInflateUtils.inflateWithContext(context, R.layout.fragment_rank_header_item_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after super so the inflated children are attached before they are searched for.
        initView();
    }

    /**
     * Looks children up by id within this view; the title cast throws if that id holds anything
     * other than a TextView.
     */
    private void initView() {
        imageIcon = findViewById(R.id.image_icon);
        title = (TextView) findViewById(R.id.title);
    }

    public CallalinImageView getImageIcon() {
        return imageIcon;
    }

    public TextView getTitle() {
        return title;
    }

    @Override
    public View getView() {
        return this;
    }
}
