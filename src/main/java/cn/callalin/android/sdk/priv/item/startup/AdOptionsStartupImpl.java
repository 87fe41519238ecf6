package cn.callalin.android.sdk.priv.item.startup;

import android.view.View;

import cn.callalin.android.sdk.advert.ad.AdOptions;

/**
 * 开屏广告的配置：底部图片或底部View，数据加载的最长等待时间
 */
public class AdOptionsStartupImpl extends AdOptions {
    private View bottomView;
    private int bottomViewMaxHeightInDp;

    public AdOptionsStartupImpl(int adId) {
        super(adId);
    }

    @Override
    protected AdOptions create(int adId) {
        AdOptionsStartupImpl o = new AdOptionsStartupImpl(adId);
        o.bottomView = bottomView;
        o.bottomViewMaxHeightInDp = bottomViewMaxHeightInDp;
        return o;
    }

    public View getBottomView() { return bottomView; }
    public void setBottomView(View bottomView) { this.bottomView = bottomView; }
    public int getBottomViewMaxHeightInDp() { return bottomViewMaxHeightInDp; }
    public void setBottomViewMaxHeightInDp(int dp) { this.bottomViewMaxHeightInDp = dp; }
    public int getDefaultBottomImageId() { return getBottomImageRes(); }
    public int getMaxDataLoadingTimeMs() { return (int) getDuration(); }
}
