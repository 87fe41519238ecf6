/*
 * Feeds comment detail rows and ads into an AdFlowAdapter. Ads built from the config's detail ad
 * options become CommentAdModel rows, each row's view type is its model's own item type, and views
 * and presenters come from CommentPresenterFactory. An inner CommentDetailPresenter reads and
 * replaces the adapter's dataList directly and refreshes the whole list on each replacement. Ads
 * are placed relative to the first CommentItemModel row.
 */
package app.comment.adapter;

import android.view.ViewGroup;

import cn.callalin.android.comment.reform.detail.CommentDetailConfig;
import cn.callalin.android.comment.reform.detail.CommentDetailPresenter;
import cn.callalin.android.comment.reform.mvp.model.CommentAdModel;
import cn.callalin.android.comment.reform.mvp.model.CommentBaseModel;
import cn.callalin.android.comment.reform.mvp.model.CommentItemModel;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.flow.AdFlowAdapter;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;
import cn.callalin.android.ui.framework.mvp.MvpView;

import logging.Logger;
import factory.CommentPresenterFactory;

import java.util.List;

/**
 * 评论详情页的adapter
 */
public class CommentDetailAdapter extends AdFlowAdapter<CommentBaseModel> {

    private final CommentDetailConfig detailConfig;
    /**
     * Shares the adapter's dataList reference instead of keeping its own list, so whatever it sets
     * is exactly what the adapter renders.
     */
    private final CommentDetailPresenter listPresenter;

    public CommentDetailAdapter(CommentDetailConfig detailConfig, boolean manualMode) {
        super(detailConfig.getCommentConfig().getDetailAdOptions(), manualMode, true);
        this.detailConfig = detailConfig;
        this.listPresenter = new CommentDetailPresenter(detailConfig) {
            @Override
            public List<CommentBaseModel> getDataList() {
                return CommentDetailAdapter.this.dataList;
            }

            @Override
            public void setDataList(List<CommentBaseModel> dataList) {
                CommentDetailAdapter.this.dataList = dataList;
                // A whole-list refresh is needed because a replaced list carries no item-level
                // change ranges.
                CommentDetailAdapter.this.notifyDataSetChanged();
            }
        };
    }

    @Override
    protected CommentBaseModel createModelForAd(Ad ad, AdOptions adOptions) {
        // Detail ads are always created with ad index 0, through createAd.
        return createAd(ad, adOptions);
    }

    @Override
    protected int getItemType2(int position) {
        return dataList.get(position).getItemType();
    }

    @Override
    protected MvpPresenter createPresenter(MvpView view, int type) {
        return CommentPresenterFactory.createPresenter(view, type);
    }

    @Override
    protected void setModel(MvpPresenter presenter, BaseModel model) {
        bindCommentModel(presenter, (CommentBaseModel) model);
    }

    protected void bindCommentModel(MvpPresenter presenter, CommentBaseModel model) {
        String name = presenter.getClass().getSimpleName();
        long time = System.currentTimeMillis();
        super.setModel(presenter, model);
        // Measures the wall-clock milliseconds spent in super.setModel and passes them, with the
        // presenter's simple class name, to Logger.e.
        Logger.e(name + " bind:" + (System.currentTimeMillis() - time) + "ms");
    }

    @Override
    protected MvpView createItemView(ViewGroup parent, int type) {
        return CommentPresenterFactory.createView(parent, type);
    }

    protected CommentBaseModel createAd(Ad ad, AdOptions adOptions) {
        return new CommentAdModel(detailConfig.getCommentConfig(), ad, adOptions, 0);
    }

    @Override
    protected int getAdItemIndex() {
        // Returns the position of the first CommentItemModel, for example 1 for [header, comment,
        // comment]. A null list or a list with no comment gives Integer.MAX_VALUE.
        if (dataList != null) {
            int i = 0;
            for (CommentBaseModel item : dataList) {
                if (item != null && item instanceof CommentItemModel) {
                    return i;
                }
                i++;
            }
            return Integer.MAX_VALUE;
        }
        return Integer.MAX_VALUE;
    }
}
