/*
 * Maps an integer view type, read as the ordinal of JXItemViewModel.JXItemType, to the row view
 * and the presenter for one feed item. createView builds the view for a type. createPresenter must
 * then receive that same view and the same type, because it casts the view to the class that
 * createView built for that type. Both switches cover the same thirteen constants, and each
 * returns null for a constant they do not list.
 */
package cn.callalin.android.saturn.owners.model.viewmodel;

import android.view.ViewGroup;

import cn.callalin.android.saturn.core.topiclist.mvp.view.SaturnFlowAdView;
import cn.callalin.android.saturn.learn.zone.mvp.view.DividerView;
import cn.callalin.android.saturn.owners.home.mvp.view.JXItemCommonView;
import cn.callalin.android.saturn.owners.home.mvp.view.JXItemContentBoardView;
import cn.callalin.android.saturn.owners.home.mvp.view.JXItemHotBoardView;
import cn.callalin.android.saturn.owners.home.mvp.view.JXItemMultiPicView;
import cn.callalin.android.saturn.owners.home.mvp.view.JXItemPkView;
import cn.callalin.android.saturn.owners.home.mvp.view.JXItemSingleBigPicView;
import cn.callalin.android.saturn.owners.home.mvp.view.JXItemSingleSmallPicView;
import cn.callalin.android.saturn.owners.home.mvp.view.JXItemSpecialBoardView;
import cn.callalin.android.saturn.owners.home.mvp.view.JXItemTagView;
import cn.callalin.android.saturn.owners.tagdetail.mvp.view.OwnerRewardReportView;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;
import cn.callalin.android.ui.framework.mvp.MvpView;

import practice.PracticeCounter;

import homepresenter.HeaderAdPresenter;
import homepresenter.FlowAdPresenter;
import homepresenter.JXItemCommonPresenter;
import homepresenter.MultiPicPresenter;
import homepresenter.SingleBigPicPresenter;
import homepresenter.SingleSmallPicPresenter;
import homepresenter.PkPresenter;
import homepresenter.HotBoardPresenter;
import homepresenter.ContentBoardPresenter;
import homepresenter.SpecialBoardPresenter;
import homepresenter.TagPresenter;
import learn.zone.presenter.DividerPresenter;
import tagdetailpresenter.RewardReportPresenter;

public class JXItemViewFactory {
    public static MvpView createView(ViewGroup parent, int viewType) {
        // viewType must lie from 0 to values().length - 1; a negative or larger number throws
        // ArrayIndexOutOfBoundsException before the switch runs. The mapping follows enum
        // declaration order, so reordering the constants changes which view a stored type number
        // selects.
        JXItemViewModel.JXItemType JXItemType = JXItemViewModel.JXItemType.values()[viewType];
        switch (JXItemType) {
            case HEADER_AD:
                // The two ad types are built from the parent's context only, while the feed rows
                // below are given the parent itself.
                return AdView.newInstance(parent.getContext());
            case AD:
                return SaturnFlowAdView.newInstance(parent.getContext());
            case DIVIDER:
                return new DividerView(parent.getContext());
            case TODAY_HOT:
                return JXItemContentBoardView.newInstance(parent);
            case HOT_THEME:
                return JXItemHotBoardView.newInstance(parent);
            case TOPIC_MULTI_PIC:
                return JXItemMultiPicView.newInstance(parent);
            case TOPIC_PK:
                return JXItemPkView.newInstance(parent);
            case TOPIC_SINGLE_BIG_PIC:
                return JXItemSingleBigPicView.newInstance(parent);
            case TOPIC_SINGLE_SMALL_PIC:
                return JXItemSingleSmallPicView.newInstance(parent);
            case TAG:
                return JXItemTagView.newInstance(parent);
            case SPECIAL_THEME:
                return JXItemSpecialBoardView.newInstance(parent);
            case JX_REWARD_REPORT:
                return OwnerRewardReportView.newInstance(parent);
            case TOPIC_COMMON:
                return JXItemCommonView.newInstance(parent);
        }
        // Reached only for a constant with no case above; the caller gets null rather than an
        // exception.
        return null;
    }

    /**
     * view must be the object createView returned for the same viewType; a view of any other class
     * fails its cast with ClassCastException.
     */
    public static MvpPresenter createPresenter(MvpView view, int viewType, PracticeCounter.Listener callback) {
        // Same ordinal lookup as createView, with the same bounds rule.
        JXItemViewModel.JXItemType JXItemType = JXItemViewModel.JXItemType.values()[viewType];
        switch (JXItemType) {
            case HEADER_AD:
                // Each case here pairs with the case of the same name in createView, so the cast
                // matches the class built there.
                return new HeaderAdPresenter((AdView) view);
            case AD:
                return new FlowAdPresenter((SaturnFlowAdView) view);
            case DIVIDER:
                return new DividerPresenter((DividerView) view);
            case TODAY_HOT:
                return new ContentBoardPresenter((JXItemContentBoardView) view);
            case HOT_THEME:
                return new HotBoardPresenter((JXItemHotBoardView) view);
            case TOPIC_MULTI_PIC:
                return new MultiPicPresenter((JXItemMultiPicView) view);
            case TOPIC_PK:
                return new PkPresenter((JXItemPkView) view);
            case TOPIC_SINGLE_BIG_PIC:
                return new SingleBigPicPresenter((JXItemSingleBigPicView) view);
            case TOPIC_SINGLE_SMALL_PIC:
                return new SingleSmallPicPresenter((JXItemSingleSmallPicView) view);
            case TAG:
                return new TagPresenter((JXItemTagView) view);
            case SPECIAL_THEME:
                return new SpecialBoardPresenter((JXItemSpecialBoardView) view);
            case JX_REWARD_REPORT:
                return new RewardReportPresenter((OwnerRewardReportView) view);
            case TOPIC_COMMON:
                return new JXItemCommonPresenter<>((JXItemCommonView) view);
        }
        // Returned for any constant not listed, which matches createView returning null for it.
        return null;
    }
}
