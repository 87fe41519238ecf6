/*
 * Binds the apply_recommend layout to fields for a number row, an ask-price image and label, a
 * recommend block and an ad view, and exposes them to a presenter through getters. It also acts as
 * a FestivalView: a festival component can switch the whole view on or off through
 * setFestivalModel, and showFallback forces it visible. Field lookup happens in onFinishInflate,
 * so the getters return null for an instance built with a plain constructor.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.mars.student.refactor.business.festival.view.FestivalView;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import festival.FestivalState;

import jiakaokeyi.app.good.R;

import org.jetbrains.annotations.NotNull;

public class ApplyRecommendView extends FrameLayout implements MvpView, FestivalView {

    private LinearLayout numLayout;
    private TextView num;
    private ImageView askPrice;
    private TextView tvAsking;
    private RelativeLayout rlRecommend;
    private AdView adView;

    public ApplyRecommendView(Context context) {
        super(context);
    }

    public ApplyRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ApplyRecommendView inflate(ViewGroup parent) {
        return LayoutInflateUtils.inflate(parent, R.layout.apply_recommend);
    }

    public static ApplyRecommendView createView(Context context) {
        return LayoutInflateUtils.newInstance(context, R.layout.apply_recommend);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        numLayout = (LinearLayout) findViewById(R.id.num_layout);
        num = (TextView) findViewById(R.id.num);
        askPrice = (ImageView) findViewById(R.id.ask_price);
        tvAsking = (TextView) findViewById(R.id.tv_asking);
        rlRecommend = (RelativeLayout) findViewById(R.id.rl_recommend);
        // The ad view is fetched like any other child; loading content into it is left to whoever
        // reads getAdView.
        adView = (AdView) findViewById(R.id.adView);
    }

    public LinearLayout getNumLayout() {
        return numLayout;
    }

    public TextView getNum() {
        return num;
    }

    public ImageView getAskPrice() {
        return askPrice;
    }

    public TextView getTvAsking() {
        return tvAsking;
    }

    public RelativeLayout getRlRecommend() {
        return rlRecommend;
    }

    public AdView getAdView() {
        return adView;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Visibility follows the festival state directly: getShow true gives VISIBLE and false gives
     * GONE, so a hidden view also gives up its layout space.
     */
    @Override
    public void setFestivalModel(@NotNull FestivalState festivalState) {
        if (festivalState.getShow()) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Makes the view VISIBLE regardless of any earlier setFestivalModel call, undoing a GONE set
     * there.
     */
    @Override
    public void showFallback() {
        setVisibility(VISIBLE);
    }


}
