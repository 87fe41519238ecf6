/*
 * Row view for a list of offers, inflated from list_favourable_item. It binds an image, a text and
 * a remaining-time text once inflation ends and exposes them through getters so an adapter or
 * presenter can fill each row. The view keeps no data of its own, so a reused row shows whatever
 * was last set on it.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

/**
 * 优惠列表项View
 */
public class ListFavourableItemView extends LinearLayout implements MvpView {
    private CallalinImageView image;
    private TextView text;
    private TextView remainingTimeText;

    public ListFavourableItemView(Context context) {
        super(context);
    }

    public ListFavourableItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passes the default style attribute straight to LinearLayout; like the other constructors, it
     * binds no children.
     */
    public ListFavourableItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static ListFavourableItemView inflateFromParent(ViewGroup parent) {
        return LayoutInflateUtils.inflateFromParent(parent, R.layout.list_favourable_item);
    }

    public static ListFavourableItemView inflateFromContext(Context context) {
        return LayoutInflateUtils.inflateFromContext(context, R.layout.list_favourable_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * The iv id must map to the image view type cast here, or binding fails with
     * ClassCastException; any missing id leaves its getter returning null.
     */
    private void initView() {
        image = (CallalinImageView) findViewById(R.id.iv);
        text = (TextView) findViewById(R.id.tv);
        remainingTimeText = (TextView) findViewById(R.id.tv_remaining_time);
    }

    public CallalinImageView getIv() {
        return image;
    }

    public TextView getTv() {
        return text;
    }

    public TextView getTvRemainingTime() {
        return remainingTimeText;
    }

    @Override
    public View getView() {
        return this;
    }
}
