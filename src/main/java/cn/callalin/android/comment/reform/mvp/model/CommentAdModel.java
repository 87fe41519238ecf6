package cn.callalin.android.comment.reform.mvp.model;

import cn.callalin.android.comment.reform.CommentConfig;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.bean.Ad;

/**
 * 点评列表中的广告行；每个位置一个视图类型
 */
public class CommentAdModel extends CommentBaseModel {

    public static final int TYPE_BASE = 1073741823;

    private final Ad ad;
    private final AdOptions adOptions;
    private final int index;

    public CommentAdModel(CommentConfig commentConfig, Ad ad, AdOptions adOptions, int index) {
        super(TYPE_BASE + index, commentConfig);
        this.ad = ad;
        this.adOptions = adOptions;
        this.index = index;
    }

    public Ad getAd() {
        return ad;
    }

    public AdOptions getAdOptions() {
        return adOptions;
    }

    public int getIndex() {
        return index;
    }
}
