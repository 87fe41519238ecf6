/*
 * Adapts a comment list with interleaved ads to AdFlowAdapter. Comment, reply-content and
 * reply-list rows use three fixed view types, and every type from 1073741823 up is treated as an
 * ad type. Ad views and ad presenters are created once per view type and kept in SparseArrays, so
 * later create calls for the same type return the same instance. removeAds, which release also
 * calls, unbinds and destroys these cached objects and empties the caches. An inner
 * CommentListPresenter shares dataList and routes canPublish back to the adapter.
 */
package app.comment.adapter;

import presenter.CommentAdPresenter;
import presenter.CommentItemPresenter;
import presenter.CommentReplyContentPresenter;
import presenter.CommentReplyListPresenter;

import commentlist.CommentListPresenter;

import android.util.SparseArray;
import android.view.ViewGroup;

import cn.callalin.android.comment.reform.CommentConfig;
import cn.callalin.android.comment.reform.mvp.model.CommentAdModel;
import cn.callalin.android.comment.reform.mvp.model.CommentBaseModel;
import cn.callalin.android.comment.reform.mvp.model.CommentItemModel;
import cn.callalin.android.comment.reform.mvp.model.PublishCommentModel;
import cn.callalin.android.comment.reform.mvp.view.CommentAdView;
import cn.callalin.android.comment.reform.mvp.view.CommentItemView;
import cn.callalin.android.comment.reform.mvp.view.CommentReplyContentViewImpl;
import cn.callalin.android.comment.reform.mvp.view.CommentReplyListAdView;
import cn.callalin.android.comment.reform.mvp.view.CommentReplyListView;
import cn.callalin.android.comment.reform.mvp.view.CommentStyle;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.flow.AdFlowAdapter;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;
import cn.callalin.android.ui.framework.mvp.MvpView;

import comment.android.mucang.cn.comment_core.R;

import java.util.List;

public class CommentListAdapter extends AdFlowAdapter<CommentBaseModel> {

    private final CommentConfig commentConfig;
    private final CommentListPresenter listPresenter;

    /**
     * One ad presenter per ad view type, reused on every createPresenter call for that type until
     * removeAds clears it.
     */
    private SparseArray<CommentAdPresenter> presenterCache = new SparseArray<>();
    /**
     * Reply-list ad views are cached per type for types 1073742823 and above, and comment ad views
     * per type for the range below that.
     */
    private SparseArray<CommentReplyListAdView> replyAdViewCache = new SparseArray<>();
    private SparseArray<CommentAdView> adViewCache = new SparseArray<>();

    /**
     * Publishing is refused by default. The inner presenter asks this method, so a subclass
     * override decides.
     */
    protected boolean canPublish(PublishCommentModel commentModel, CommentItemModel commentItemModel) {
        return false;
    }

    public CommentListAdapter(CommentConfig commentConfig, boolean manualMode) {
        super(commentConfig.getListAdOptions(), manualMode, true);
        this.commentConfig = commentConfig;
        this.listPresenter = new CommentListPresenter(commentConfig) {
            @Override
            public List<CommentBaseModel> getDataList() {
                return CommentListAdapter.this.dataList;
            }

            @Override
            public void setDataList(List<CommentBaseModel> dataList) {
                CommentListAdapter.this.dataList = dataList;
                CommentListAdapter.this.notifyDataSetChanged();
            }

            @Override
            protected boolean canPublish(PublishCommentModel commentModel, CommentItemModel commentItemModel) {
                // Delegating through CommentListAdapter.this lets an override in a subclass of the
                // adapter take effect inside the presenter.
                return CommentListAdapter.this.canPublish(commentModel, commentItemModel);
            }
        };
    }

    @Override
    protected CommentBaseModel createModelForAd(Ad ad, AdOptions adOptions) {
        // Returns whatever createAd gives, which is null unless a subclass overrides it.
        return createAd(ad, adOptions);
    }

    @Override
    protected CommentBaseModel createModel(Ad ad, AdOptions adOptions, int index) {
        // Indexed ad rows keep their ad index in the CommentAdModel.
        return createIndexedAd(ad, adOptions, index);
    }

    @Override
    protected int getItemType2(int position) {
        return dataList.get(position).getItemType();
    }

    @Override
    protected MvpPresenter createPresenter(MvpView view, int type) {
        MvpPresenter presenter;
        // Every ad type, including the reply-list ad range, goes through the per-type presenter
        // cache.
        if (isAdViewType(type)) {
            CommentAdPresenter adPresenter = presenterCache.get(type);
            if (adPresenter == null) {
                adPresenter = new CommentAdPresenter((CommentAdView) view);
                presenterCache.put(type, adPresenter);
            }
            presenter = adPresenter;
        } else switch (type) {
            case 1073741822:
                presenter = new CommentItemPresenter((CommentItemView) view);
                break;
            case 1073741821:
                presenter = new CommentReplyContentPresenter((CommentReplyContentViewImpl) view);
                break;
            case 1073741820:
                presenter = new CommentReplyListPresenter((CommentReplyListView) view);
                break;
            default:
                // An unknown non-ad type fails fast, with a localized message that includes the
                // type number.
                throw new RuntimeException(presenterNotFoundMessage(type));
        }
        return presenter;
    }

    @Override
    protected MvpView createItemView(ViewGroup parent, int type) {
        MvpView view;
        // ad views are cached per view type: comment ads below 1073742823, reply list ads from there on
        if (type >= 1073741823 && type < 1073742823) {
            // A cached view is returned as is for repeat calls of the same type, so each ad type
            // has at most one CommentAdView until removeAds.
            CommentAdView adView = adViewCache.get(type);
            if (adView == null) {
                adView = new CommentAdView(parent.getContext());
                adViewCache.put(type, adView);
            }
            view = adView;
        } else if (type >= 1073742823) {
            CommentReplyListAdView adView = replyAdViewCache.get(type);
            if (adView == null) {
                adView = new CommentReplyListAdView(parent.getContext());
                replyAdViewCache.put(type, adView);
            }
            view = adView;
        } else switch (type) {
            case 1073741822:
                view = new CommentItemView(parent.getContext());
                break;
            case 1073741821:
                view = new CommentReplyContentViewImpl(parent.getContext());
                break;
            case 1073741820:
                view = new CommentReplyListView(parent.getContext());
                break;
            default:
                throw new RuntimeException(viewNotFoundMessage(type));
        }
        return view;
    }

    protected CommentBaseModel createAd(Ad ad, AdOptions adOptions) {
        return null;
    }

    private boolean isAdViewType(int type) {
        // Uses the same lower bound as the ad ranges in createItemView.
        return type >= 1073741823;
    }

    protected CommentBaseModel createIndexedAd(Ad ad, AdOptions adOptions, int index) {
        return new CommentAdModel(commentConfig, ad, adOptions, index);
    }

    @Override
    protected int getAdItemIndex() {
        // Ads are anchored at the first CommentItemModel, for example 2 for [publish, header,
        // comment]. A null list or a list with no comment yields Integer.MAX_VALUE.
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

    public CommentConfig getCommentConfig() {
        return commentConfig;
    }

    public void applyCommentStyle(CommentStyle style) {
        // A null style, or a null or empty list, leaves everything unchanged and skips the
        // refresh.
        if (style == null || CollectionUtils.isEmpty(dataList)) {
            return;
        }
        for (CommentBaseModel model : dataList) {
            // Models without a config are skipped. The others get the style on their own config
            // before one full refresh redraws them.
            if (model.getCommentConfig() != null) {
                model.getCommentConfig().setCommentStyle(style);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void release() {
        super.release();
        // Runs the base release before tearing down the adapter's own ad caches.
        removeAds();
    }

    @Override
    public void removeAds() {
        super.removeAds();
        // SparseArray has no iterator, so entries are reached by walking indices through keyAt.
        // Each cached presenter is unbound before the cache is emptied.
        for (int i = 0; i < presenterCache.size(); i++) {
            CommentAdPresenter presenter = presenterCache.get(presenterCache.keyAt(i));
            if (presenter != null) {
                presenter.unbind();
            }
        }
        presenterCache.clear();
        // Cached ad views of both kinds are destroyed before their caches are cleared, so a later
        // create call builds fresh views.
        for (int i = 0; i < adViewCache.size(); i++) {
            CommentAdView view = adViewCache.get(adViewCache.keyAt(i));
            if (view != null) {
                view.destroy();
            }
        }
        adViewCache.clear();
        for (int i = 0; i < replyAdViewCache.size(); i++) {
            CommentReplyListAdView view = replyAdViewCache.get(replyAdViewCache.keyAt(i));
            if (view != null) {
                view.destroy();
            }
        }
        replyAdViewCache.clear();
    }

    private String presenterNotFoundMessage(int viewType) {
        return StringUtils.getString(R.string.comment__error_presenter_not_found, viewType);
    }

    private String viewNotFoundMessage(int viewType) {
        return StringUtils.getString(R.string.comment__error_view_not_found, viewType);
    }

}
