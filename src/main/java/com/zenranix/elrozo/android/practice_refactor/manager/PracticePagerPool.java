/*
 * Pools inflated practice pages so a ViewPager can reuse them. Each page comes with its recycler
 * headers and scroll listeners. obtain hands out a queued holder, or builds a fresh one when the
 * queue is empty or the queued view is still attached to a parent. recycle puts a holder back in
 * the queue. destroy releases every queued holder and nulls the queue; after that, obtain returns
 * null and recycle ignores its input. Every answer panel built here is added to
 * AdVisibilityManager, and releasing the holder removes it again.
 */
package com.zenranix.elrozo.android.practice_refactor.manager;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.ui.widget.xrecyclerview.XRecyclerView;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.practice_refactor.view.practice.EmptyHeaderAdView;
import com.zenranix.elrozo.android.practice_refactor.view.practice.PracticeAnswerPanelView;
import com.zenranix.elrozo.android.practice_refactor.view.practice.PracticeTopAdView;
import com.zenranix.elrozo.android.practice_refactor.view.practice.QuestionExplainView;

import java.util.concurrent.LinkedBlockingQueue;

import practice.callback.ToggleListener;
import practice.helper.ScrollVisibilityListener;

public class PracticePagerPool {

    private LinkedBlockingQueue<PagerHolder> holders = new LinkedBlockingQueue<>();

    /**
     * A queued holder whose view still has a parent cannot be added again, so it is released and a
     * new one is built. releaseHolder(null) does nothing on the empty-queue path. Layout params
     * are replaced on every call, so each view enters the pager with fresh ViewPager params.
     */
    public PagerHolder obtain(LayoutInflater inflater, ViewGroup container) {
        if (holders != null) {
            PagerHolder view = holders.poll();
            if (view == null || view.pagerView.getParent() != null) {
                LogUtils.debug("devuser", "getPagerView: new instance");
                releaseHolder(view);
                view = createHolder(inflater, container);
            }
            view.pagerView.setLayoutParams(new ViewPager.LayoutParams());
            return view;
        }
        return null;
    }

    private PagerHolder createHolder(LayoutInflater inflater, ViewGroup container) {
        long time = System.currentTimeMillis();
        PagerHolder holder = new PagerHolder();

        holder.pagerView = inflater.inflate(R.layout.practice_pager_layout, container, false);
        holder.answerPanel = PracticeAnswerPanelView.inflateWithParent(container);
        holder.recyclerView = (XRecyclerView) holder.pagerView.findViewById(R.id.base_x_recycler_view);
        holder.backToTopButton = (ImageView) holder.pagerView.findViewById(R.id.back_to_top_btn);
        holder.scrollTipsImage = (ImageView) holder.pagerView.findViewById(R.id.scroll_tips_image);
        holder.scrollController = new BackToTopScrollListener(holder.backToTopButton, holder.scrollTipsImage);
        // When this listener toggles to visible, the layout notifier resets the layout; when it
        // toggles to hidden, the notifier broadcasts an update.
        holder.topAdScroller = new ScrollVisibilityListener(PracticeTopAdView.getAdHeight(), 2, 4, new ToggleListener() {
            @Override
            public void onToggle(boolean visible) {
                if (visible) {
                    PracticeLayoutNotifier.getInstance().notifyLayoutReset();
                } else {
                    PracticeLayoutNotifier.getInstance().notifyLayoutUpdate();
                }
            }
        });
        holder.recyclerView.addOnScrollListener(holder.scrollController);

        holder.adHeader = new EmptyHeaderAdView(container.getContext());

        // The panel receives ad show and dismiss events from here on; releaseHolder is the only
        // place that unregisters it.
        AdVisibilityManager.getInstance().addListener(holder.answerPanel);
        // Headers appear in the order they are added, so the empty ad header sits above the answer
        // panel.
        holder.recyclerView.addHeaderView(holder.adHeader);
        holder.recyclerView.addHeaderView(holder.answerPanel);
        holder.recyclerView.addOnScrollListener(holder.topAdScroller);

        LogUtils.debug("devuser", "createNewHolder: " + (System.currentTimeMillis() - time));

        return holder;
    }

    /**
     * Does not detach the view or check for duplicates; obtain later discards it if it is still
     * attached.
     */
    public void recycle(PagerHolder holder) {
        if (holder == null || holders == null) {
            return;
        }
        LogUtils.debug("devuser", "recycle: ");
        holders.add(holder);
    }

    /**
     * Only holders currently in the queue are released here; holders handed out by obtain and
     * never recycled are not tracked by the pool.
     */
    public void destroy() {
        LogUtils.debug("devuser", "destroy: ");
        if (holders != null) {
            for (PagerHolder holder : holders) {
                releaseHolder(holder);
            }
            holders.clear();
            holders = null;
        }
    }

    /**
     * The explain view's top ad is destroyed only if a caller attached one through setExplainView.
     * Every scroll listener on the recycler is cleared, not just the two added by createHolder.
     */
    private void releaseHolder(PagerHolder holder) {
        if (holder != null) {
            if (holder.explainView != null) {
                LogUtils.debug("devuser", "destroy: questionExplainView");
                holder.explainView.getAdTop().destroy();
            }
            if (holder.recyclerView != null) {
                holder.recyclerView.clearOnScrollListeners();
            }
            if (holder.answerPanel != null) {
                if (holder.answerPanel.getPracticeVideoView() != null) {
                    holder.answerPanel.getPracticeVideoView().release();
                }
            }
            AdVisibilityManager.getInstance().removeListener(holder.answerPanel);
        }
    }

    /**
     * createHolder fills every field except explainView, which callers attach afterwards.
     * recyclerView has no getter outside the pool.
     */
    public static class PagerHolder {
        private View pagerView;
        private PracticeAnswerPanelView answerPanel;
        private XRecyclerView recyclerView;
        private ImageView backToTopButton;
        private ImageView scrollTipsImage;
        private QuestionExplainView explainView;
        private BackToTopScrollListener scrollController;
        private ScrollVisibilityListener topAdScroller;
        private EmptyHeaderAdView adHeader;

        public View getPagerView() {
            return pagerView;
        }

        public PracticeAnswerPanelView getAnswerPanel() {
            return answerPanel;
        }

        public ImageView getBackToTopButton() {
            return backToTopButton;
        }

        public QuestionExplainView getExplainView() {
            return explainView;
        }

        public void setExplainView(QuestionExplainView explainView) {
            this.explainView = explainView;
        }

        public BackToTopScrollListener getScrollController() {
            return scrollController;
        }

        public ScrollVisibilityListener getTopAdScroller() {
            return topAdScroller;
        }

        public EmptyHeaderAdView getAdHeader() {
            return adHeader;
        }

        public ImageView getScrollTipsImage() {
            return scrollTipsImage;
        }
    }

}
