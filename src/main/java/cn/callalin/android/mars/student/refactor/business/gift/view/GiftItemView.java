/*
 * A single gift tile inflated from evtetec__gift_view that exposes its one image view, gift_icon,
 * for callers to load an image into; the lookup happens in onFinishInflate after XML inflation.
 */
package cn.callalin.android.mars.student.refactor.business.gift.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class GiftItemView extends LinearLayout implements MvpView {

    private CallalinImageView giftIcon;

    public GiftItemView(Context context) {
        super(context);
    }

    public GiftItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both factories cast the inflated root, so the layout's root element must be GiftItemView or
     * the cast throws ClassCastException.
     */
    public static GiftItemView inflateFromParent(ViewGroup viewGroup) {
        return (GiftItemView) LayoutInflateUtils.inflate(viewGroup, R.layout.evtetec__gift_view);
    }

    public static GiftItemView inflateFromContext(Context context) {
        return (GiftItemView) LayoutInflateUtils.inflateFromContext(context, R.layout.evtetec__gift_view);
    }

    @Override
    protected void onFinishInflate(){
        super.onFinishInflate();
        initView();
    }

    private void initView(){

        giftIcon=(CallalinImageView)findViewById(R.id.gift_icon);
    }

    public CallalinImageView getGiftIcon() {
        return giftIcon;
    }

    @Override
    public View getView() {
        return this;
    }

}
