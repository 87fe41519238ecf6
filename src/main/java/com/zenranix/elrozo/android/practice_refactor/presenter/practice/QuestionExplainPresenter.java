/*
 * Binds one question's explanation model to an explanation card view and keeps the card in sync
 * with the global theme, text size, VIP state and the host page lifecycle. bindExplainModel is the
 * entry point. It stores the model, aligns theme colors and text size, and renders the official
 * and concise explanations, knowledge points, error rate, stars and answer. It then wires the top
 * ad, the collapse switch, the share buttons, the two video panels and the cheats panel. A layout
 * listener attached in the constructor decides after each height change whether the official
 * explanation is cut to three lines. For non-VIP new accounts on XIAO_CHE, the concise explanation
 * stays locked until a video completion, a rewarded ad or a share marks the question as free to
 * watch, which re-renders it unlocked.
 */
package com.zenranix.elrozo.android.practice_refactor.presenter.practice;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import answercard.PresenterContract;
import kotlin.jvm.functions.Function0;
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import navigation.UrlRouter;
import cn.callalin.android.mars.student.refactor.common.utils.CommonUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.share.refactor.ShareChannel;
import cn.callalin.android.synchronization.style.SolraTix;
import cn.callalin.android.ui.framework.mvp.BasePresenter;
import completion.CompletionListener;
import app.question.QuestionDbVersion;
import app.analyse.PaidVipShareFreeWatchDialog;
import event.CompletionEvent;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.exam_project.TimeoutAdLoader;
import com.zenranix.elrozo.android.practice_refactor.data.practice.QuestionExplainModel;
import com.zenranix.elrozo.android.practice_refactor.data.practice.QuestionShareData;
import com.zenranix.elrozo.android.practice_refactor.data.practice.page.CommentDividerModel;
import com.zenranix.elrozo.android.practice_refactor.data.practice.page.PracticePageStyle;
import com.zenranix.elrozo.android.practice_refactor.manager.PracticeSkillCache;
import com.zenranix.elrozo.android.practice_refactor.manager.QuestionCountCache;
import com.zenranix.elrozo.android.practice_refactor.manager.QuestionShareManager;
import com.zenranix.elrozo.android.practice_refactor.theme.data.ThemeStyle;
import com.zenranix.elrozo.android.practice_refactor.view.practice.QuestionExplainBottomShareMask;
import com.zenranix.elrozo.android.practice_refactor.view.practice.QuestionExplainView;
import com.zenranix.elrozo.android.ui.DrawableSpan;
import com.zenranix.elrozo.android.ui.common.GuideView;
import com.zenranix.elrozo.android.utils.ElrozoUtils;
import com.zenranix.elrozo.android.utils.LoginHelper;

import java.util.List;

import knowledge.model.KnowledgeItem;
import kotlin.Unit;
import practice.AccessControl;
import prefs.SolraTixManager;
import prefs.KemuStyleManager;
import app.practice.question.AdOptionsProvider;
import app.practice.question.PageStyles;
import app.promo.CoursewareRemoteConfig;
import app.practice.settings.TextSizeManager;
import app.practice.settings.ThemeManager;
import listener.TextSizeListener;
import app.briromex.PaidVipManager;

/**
 * Implements PresenterContract, whose bind delegates to bindExplainModel, and TextSizeListener,
 * which delivers text size deltas to onTextSizeChanged; onThemeChanged is also an override called
 * from outside.
 */
public class QuestionExplainPresenter extends BasePresenter<QuestionExplainView, QuestionExplainModel>
        implements PresenterContract, TextSizeListener {
    /**
     * Line limit for the collapsed official explanation; both the layout listener and the switch
     * click use it, so changing it moves both the threshold for showing the switch and the
     * collapsed height.
     */
    private static final int MAX_COLLAPSED_LINES = 3;

    /**
     * Set by bindExplainModel and read by many methods, including the layout and completion
     * listeners; apart from setAntiAdMode they dereference it without a null check, so they must
     * run after a bind.
     */
    private QuestionExplainModel explainModel;
    /**
     * Fixed page source label handed to the knowledge flow layout on every bind.
     */
    private String source = "答题页";
    /**
     * Colors and icon resources for the current theme; setColoredLabel callers and
     * refreshConciseExplain read it, so bindExplainModel resolves it before drawing any text.
     */
    private PracticePageStyle themeColors;
    /**
     * Mirrors the last setUserVisibleHint value and defaults to true; onResume shows the ad dialog
     * only while this is true.
     */
    private boolean isVisibleToUser = true;
    /**
     * Both video presenters are created anew by setupVideoPresenters on each bind and are null
     * before the first bind, which is why the lifecycle methods check them.
     */
    private QuestionBaseVideoPresenter shortVideoPresenter;
    private QuestionBaseVideoPresenter kejianVideoPresenter;
    /**
     * Only created when refreshCheats shows the cheats panel; onThemeChanged refreshes it when
     * present.
     */
    private PracticeCommentCheatsPresenter cheatsPresenter;
    private PracticeCommentTitleDividerPresenter dividerPresenter;
    /**
     * Read once when the presenter is constructed, so this instance does not see later remote
     * config changes; it selects the VIP button icon and whether tapping it also arranges the ad
     * dialog.
     */
    private boolean vipEnabled = CoursewareRemoteConfig.INSTANCE.isGuideShareEnabled();
    /**
     * Set when the VIP button is tapped with a network connection; onResume then shows the ad
     * dialog, and showAdDialog or resetVideoState clear it.
     */
    private boolean pendingAdShow;
    /**
     * Set by loadVipAd's callback when at least one ad item arrives; onResume requires it before
     * showing the dialog.
     */
    private boolean adLoaded;
    /**
     * Content title of the first loaded ad item, passed to the free-watch dialog.
     */
    private String adLink;

    // 监听合理解析布局变化，决定是否显示收缩与扩展的开关
    private View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Horizontal-only changes are ignored; only a moved top or bottom edge triggers a
            // re-evaluation.
            if (top != oldTop || bottom != oldBottom) {
                // The layout is null until the text has been laid out, and in that case nothing is
                // decided on this pass.
                Layout layout = view.getPracticeExplainText().getLayout();
                if (layout != null) {
                    // Switch not selected means the text is in its collapsed state (selected is
                    // the expanded state, see bindExplainSwitch), so this branch handles long text
                    // that must be cut to three lines with the switch shown below it.
                    if (layout.getLineCount() > MAX_COLLAPSED_LINES && !view.getExplainSwitchText().isSelected()) {
                        view.getExplainSwitchText().setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getExplainSwitchText().getLayoutParams();
                        // Anchors the switch directly under the text, because the next call hides
                        // the knowledge points while collapsed.
                        layoutParams.addRule(RelativeLayout.BELOW, view.getPracticeExplainText().getId());
                        view.getExplainSwitchText().setLayoutParams(layoutParams);
                        // Passing true hides the knowledge title and flow for the collapsed state.
                        refreshKnowledgeFlow(explainModel, true);
                        // The line limit is posted rather than set inline, so it is applied after
                        // the current layout pass instead of from inside the layout callback.
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                view.getPracticeExplainText().setMaxLines(MAX_COLLAPSED_LINES);
                            }
                        });
                    } else {
                        // Covers short text and the expanded state, and is also posted so it runs
                        // after the current layout pass.
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                // The switch stays visible only when expanded, so the user can
                                // collapse again; for short text that was never expanded it is
                                // hidden.
                                view.getExplainSwitchText().setVisibility(!view.getExplainSwitchText().isSelected() ? View.GONE : View.VISIBLE);
                                refreshKnowledgeFlow(explainModel, false);
                                // The switch goes below the knowledge flow when that flow is
                                // visible, otherwise right below the explanation text, and addRule
                                // replaces the previous BELOW anchor. Example: expanded text with
                                // two knowledge items makes the flow visible, so the switch sits
                                // below the flow.
                                int belowViewId = view.getKnowledgeFlowLayout().getVisibility() == View.VISIBLE ?
                                        view.getKnowledgeFlowLayout().getId() : view.getPracticeExplainText().getId();

                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getExplainSwitchText().getLayoutParams();
                                layoutParams.addRule(RelativeLayout.BELOW, belowViewId);
                                view.getExplainSwitchText().setLayoutParams(layoutParams);
                            }
                        });
                    }
                }
            }
        }
    };

    /**
     * Shared by both video presenters and also called directly with a null event by the
     * rewarded-ad and share paths. It ignores the event, records the question as free to watch and
     * resets the video state, and through refreshConciseExplain the concise explanation then
     * renders unlocked.
     */
    private CompletionListener videoCompleteListener = new CompletionListener() {
        @Override
        public void onComplete(CompletionEvent event) {
            QuestionShareManager.INSTANCE.addFreeWatchId(explainModel.getQuestion().getQuestionId());
            resetVideoState();
        }
    };

    /**
     * Contract entry point; delegates unchanged to bindExplainModel.
     */
    @Override
    public void bind(QuestionExplainModel model) {
        bindExplainModel(model);
    }

    /**
     * The layout listener is attached only here and removed in destroy, so after destroy the
     * collapse logic no longer runs for this view unless a new presenter is created.
     */
    public QuestionExplainPresenter(QuestionExplainView view) {
        super(view);
        view.getPracticeExplainText().addOnLayoutChangeListener(layoutChangeListener);
    }

    public QuestionExplainView getView() {
        return view;
    }

    /**
     * Does nothing for a presenter that was never bound, because both fields are still null.
     */
    public void stopVideos() {
        if (shortVideoPresenter != null) {
            shortVideoPresenter.releasePlayer();
        }
        if (kejianVideoPresenter != null) {
            kejianVideoPresenter.releasePlayer();
        }
    }

    public void onPause() {
        if (shortVideoPresenter != null) {
            shortVideoPresenter.onPause();
        }
        if (kejianVideoPresenter != null) {
            kejianVideoPresenter.onPause();
        }
    }

    public void onResume() {
        if (shortVideoPresenter != null) {
            shortVideoPresenter.onResume();
        }
        if (kejianVideoPresenter != null) {
            kejianVideoPresenter.onResume();
        }
        // Completes the unlock flow started by the VIP button after the user returns from the VIP
        // page. The dialog needs all of the following: the feature is enabled, a tap requested it,
        // the page is visible, the user did not become VIP meanwhile, and the ad has loaded. If
        // the ad is still loading, pendingAdShow stays set and a later resume can show it.
        if (vipEnabled && pendingAdShow && isVisibleToUser && !PaidVipManager.getInstance().isVip() && adLoaded) {
            showAdDialog();
        }
    }

    /**
     * Forwards the hint to both video presenters, then records it for the onResume check.
     */
    public void setUserVisibleHint(boolean visibleToUser) {
        if (shortVideoPresenter != null) {
            shortVideoPresenter.setUserVisibleHint(visibleToUser);
        }
        if (kejianVideoPresenter != null) {
            kejianVideoPresenter.setUserVisibleHint(visibleToUser);
        }
        isVisibleToUser = visibleToUser;
    }

    /**
     * Returns the reusable views to their defaults (switch collapsed and hidden, no line limit on
     * the explanation, layout listener detached), then tears down both video presenters.
     */
    public void destroy() {
        view.getExplainSwitchText().setSelected(false);
        view.getExplainSwitchText().setVisibility(View.GONE);
        view.getPracticeExplainText().removeOnLayoutChangeListener(layoutChangeListener);
        view.getPracticeExplainText().setMaxLines(Integer.MAX_VALUE);
        if (shortVideoPresenter != null) {
            shortVideoPresenter.onDestroy();
        }
        if (kejianVideoPresenter != null) {
            kejianVideoPresenter.onDestroy();
        }
    }

    public void bindExplainModel(final QuestionExplainModel model) {
        // A null model is ignored, leaving the previous binding on screen.
        if (model == null) {
            return;
        }
        // Stored first because onThemeChanged, which may be called just below, reads explainModel.
        this.explainModel = model;
        view.getKnowledgeFlowLayout().setSource(source);
        view.getKnowledgeFlowLayout().setItemClickable(model.isKnowledgeItemClickable());
        // Knowledge item height is 24dp converted to pixels for the current density.
        view.getKnowledgeFlowLayout().setKnowledgeItemHeight((int) ElrozoUtils.dipToPx(24.0F));
        // 保持主题与字号一致
        if (ThemeManager.getInstance().getThemeStyle() != view.getThemeStyle()) {
            onThemeChanged(ThemeManager.getInstance().getThemeStyle());
        } else {
            // When the theme already matches, only the color table is looked up, and the full
            // restyle in onThemeChanged is skipped.
            themeColors = PageStyles.pageStyleFor(view.getThemeStyle());
        }

        // Text size is kept as an offset on the view, and only the difference is applied. Example:
        // manager offset 4 and view offset 2 call onTextSizeChanged(2), which adds 2 sp, and the
        // view then records 4.
        if (view.getPlusSpSize() != TextSizeManager.getInstance().getPlusSpSize()) {
            onTextSizeChanged(TextSizeManager.getInstance().getPlusSpSize() - view.getPlusSpSize());
        }

        // An empty or blank explanation is shown as "暂无" after the label, because setColoredLabel
        // writes nothing for empty text.
        String explain = stripExplainText(model.getQuestion().getExplain());
        setColoredLabel(view.getPracticeExplainText(), "官方解读：", (StringUtils.isEmpty(explain) ? "暂无" : explain),
                themeColors.getButtonTextColor(), themeColors.getButtonBackgroundColor());

        // Runs after the theme alignment above because it reads themeColors.
        refreshConciseExplain();

        // With the remote feature on, tapping the locked button also starts the ad-unlock flow
        // that onResume completes; otherwise the tap only opens the VIP page.
        if (vipEnabled) {
            view.getConciseExplainBtnVip().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PaidVipManager.getInstance().openVipPage(
                            QuestionExplainPresenter.this.view.getContext(),
                            SolraTixManager.getInstance().getSolraTix(),
                            KemuStyleManager.getInstance().getSafeKemuStyle(),
                            "49");
                    // An offline tap does not request the dialog or preload the ad.
                    if (NetworkUtils.isConnected()) {
                        pendingAdShow = true;
                        loadVipAd();
                    }
                    ElrozoUtils.onEvent("答题页-试点解锁宝典秘籍");
                }
            });
        } else {
            view.getConciseExplainBtnVip().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PaidVipManager.getInstance().openVipPage(
                            QuestionExplainPresenter.this.view.getContext(),
                            SolraTixManager.getInstance().getSolraTix(),
                            KemuStyleManager.getInstance().getSafeKemuStyle(),
                            "49");
                }
            });
        }

        // Starts uncollapsed; the layout listener later hides the flow if the text turns out
        // longer than three lines.
        refreshKnowledgeFlow(model, false);

        // The rate is a fraction scaled to a percentage with one decimal, for example 0.1234
        // becomes "12.3%".
        view.getErrorRateProgress().setText(String.format("%.1f%%", model.getQuestion().getErrorRate() * 100 / 1.0));
        refreshStars();
        view.getAnswerText().setText(String.format("答案  %s", formatAnswer(model.getQuestion().getAnswer())));

        view.getReportErrorBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportError();
            }
        });

        // Runs after the texts are rendered; bindShareButtons gets the same stripped concise
        // explanation, so share visibility matches what refreshConciseExplain showed.
        loadAdTop();
        bindExplainSwitch();
        bindShareButtons(stripExplainText(model.getQuestion().getConciseExplain()));
        setupVideoPresenters();
        refreshCheats();
    }

    /**
     * Preloads an ad with the same options showUnlockAd uses while the user is on the VIP page.
     * Only success is handled, so after an error adLoaded keeps its previous value.
     */
    private void loadVipAd() {
        AdOptions adOptions = new AdOptions.AdOptionsBuilder(362).build();
        TimeoutAdLoader adLoader = new TimeoutAdLoader();
        adLoader.loadAd(adOptions, new cn.callalin.android.sdk.advert.ad.AdListener() {
            @Override
            public void onAdLoaded(List<AdItemHandler> adItemHandlers) {
                if (CollectionUtils.isNotEmpty(adItemHandlers)) {
                    adLoaded = true;
                    // Only the first item's content title is kept, for the dialog.
                    adLink = adItemHandlers.get(0).getContentTitle();
                }
            }

            @Override
            public void onReceiveError(Throwable error) {

            }

            @Override
            public void onAdDismiss() {
            }

            @Override
            public void onLeaveApp() {

            }
        }, -1L);
    }

    /**
     * Shows a rewarded ad in the current activity; dismissing the ad counts as a successful unlock
     * and fires the completion listener, which marks the question free to watch and re-renders the
     * concise explanation.
     */
    private void showUnlockAd() {
        AdOptions options = new AdOptions.AdOptionsBuilder(362).build();
        AdManager.getInstance().showRewardAd(CallalinConfig.getCurrentActivity(), options, new cn.callalin.android.sdk.advert.ad.AdListener() {
                    @Override
                    public void onAdLoaded(List<AdItemHandler> adItemHandlers) {

                    }

                    @Override
                    public void onReceiveError(Throwable error) {

                    }

                    @Override
                    public void onAdDismiss() {
                        UiThreadUtils.toast("解锁成功~");
                        if (videoCompleteListener != null) {
                            videoCompleteListener.onComplete(null);
                        }
                        ElrozoUtils.onEvent("答题页-激励视频-解锁成功TOAST");
                    }

                    @Override
                    public void onLeaveApp() {

                    }
                });

    }

    /**
     * The divider presenter is always recreated. The cheats panel is shown only for XIAO_CHE when
     * a cached skill model exists for this question; otherwise it is hidden and cheatsPresenter
     * keeps whatever it held before.
     */
    private void refreshCheats() {
        dividerPresenter = new PracticeCommentTitleDividerPresenter(view.getDividerView());
        dividerPresenter.setDividerModel(new CommentDividerModel(true));
        if (SolraTixManager.getInstance().getSolraTix() != SolraTix.XIAO_CHE) {
            view.getCheatsView().setVisibility(View.GONE);
            return;
        }

        if (PracticeSkillCache.getSkillModel(explainModel.getQuestion().getQuestionId()) == null) {
            view.getCheatsView().setVisibility(View.GONE);
            return;
        }
        view.getCheatsView().setVisibility(View.VISIBLE);
        cheatsPresenter = new PracticeCommentCheatsPresenter(view.getCheatsView());
        cheatsPresenter.setSkillModel(PracticeSkillCache.getSkillModel(explainModel.getQuestion().getQuestionId()));
    }

    /**
     * Chooses among three renderings of the concise explanation. It is hidden with its overlays
     * when empty. It is locked (two lines plus shader, button and animated arrow) for non-VIP new
     * accounts on XIAO_CHE whose question is not yet free to watch. Otherwise it is shown in full,
     * with an icon badge label for VIP users on XIAO_CHE and a plain label for everyone else.
     */
    private void refreshConciseExplain() {
        String conciseExplain = stripExplainText(explainModel.getQuestion().getConciseExplain());
        if (StringUtils.isEmpty(conciseExplain)) {
            view.getConciseExplain().setVisibility(View.GONE);
            view.getConciseExplainBtnVip().setVisibility(View.GONE);
            view.getConciseExplainBtnVipGif().setVisibility(View.GONE);
            view.getConciseExplainShader().setVisibility(View.GONE);
            // 如果为空，不显示
        } else {
            // Made visible before any label is set, because setColoredLabel skips views that are
            // GONE.
            view.getConciseExplain().setVisibility(View.VISIBLE);
            if (SolraTix.XIAO_CHE == SolraTixManager.getInstance().getSolraTix() && !PaidVipManager.getInstance().isVip() && ElrozoUtils.isNewAccount()
                    &&
                    !QuestionShareManager.INSTANCE.isFreeWatchId(explainModel.getQuestion().getQuestionId())
                    ) {
                // In the locked state the text gets a trailing newline and is capped at two lines,
                // with the shader image shown over it.
                conciseExplain += "\n";
                view.getConciseExplain().setMaxLines(2);

                view.getConciseExplainBtnVip().setVisibility(View.VISIBLE);
                view.getConciseExplainBtnVipGif().setVisibility(View.VISIBLE);
                view.getConciseExplainShader().setVisibility(View.VISIBLE);

                view.getConciseExplainShader().setImageResource(themeColors.getEmptyIconRes());
                // The button icon depends on vipEnabled, matching the two click behaviours set in
                // bindExplainModel.
                if (vipEnabled) {
                    view.getConciseExplainBtnVip().setImageResource(themeColors.getSuccessIconRes());
                } else {
                    view.getConciseExplainBtnVip().setImageResource(themeColors.getErrorIconRes());
                }
                view.getConciseExplainBtnVipGif().setVisibility(View.VISIBLE);
                view.getConciseExplainBtnVipGif().displayGif(themeColors.getArrowIconRes(), 0);
                setColoredLabel(view.getConciseExplain(), "宝典秘籍：", conciseExplain, themeColors.getButtonTextColor(), themeColors.getButtonBackgroundColor());
            } else {
                if (SolraTix.XIAO_CHE == SolraTixManager.getInstance().getSolraTix()
                        && PaidVipManager.getInstance().isVip()) {
                    setBadgeLabel("宝典秘籍", conciseExplain, themeColors.getButtonTextColor(), themeColors.getButtonBackgroundColor());
                } else {
                    setColoredLabel(view.getConciseExplain(), "宝典秘籍：", conciseExplain, themeColors.getButtonTextColor(), themeColors.getButtonBackgroundColor());
                }
                // Clearing the limit undoes an earlier locked rendering when the question has just
                // been unlocked or the view is rebound.
                view.getConciseExplain().setMaxLines(Integer.MAX_VALUE);
                view.getConciseExplainBtnVip().setVisibility(View.GONE);
                view.getConciseExplainBtnVipGif().setVisibility(View.GONE);
                view.getConciseExplainShader().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds label, icon, colon and body. Example with "宝典秘籍" (4 chars): label color on 0–4, icon
     * over the space at index 4, label color on the colon at 5–6, body color from 6 to the end.
     * Empty text leaves the previous content untouched.
     */
    private void setBadgeLabel(String labelText, String explain, @ColorInt int labelColor, @ColorInt int bodyColor) {
        if (!StringUtils.isEmpty(explain)) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(labelText);
            builder.setSpan(new ForegroundColorSpan(labelColor), 0, labelText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(" ");
            Drawable svipDrawable = CallalinConfig.getContext().getResources().getDrawable(themeColors.getLockIconRes());
            svipDrawable.setBounds(0, 0, svipDrawable.getIntrinsicWidth(), svipDrawable.getIntrinsicHeight());
            builder.setSpan(new DrawableSpan(svipDrawable), labelText.length(), labelText.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append("：");
            builder.setSpan(new ForegroundColorSpan(labelColor), labelText.length() + 1, labelText.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(explain);
            builder.setSpan(new ForegroundColorSpan(bodyColor), labelText.length() + 2, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.getConciseExplain().setText(builder);
        }
    }

    /**
     * Each presenter's playback request pauses the other, so only one of the two panels plays at a
     * time; both report completion to videoCompleteListener.
     */
    private void setupVideoPresenters() {
        // 为视频展示面板注入播放控制的回调
        shortVideoPresenter = new QuestionExplainShortVideoPresenter2(view.getShortVideoView());
        kejianVideoPresenter = new QuestionExplainShortVideoPresenter(view.getKejianVideoView());
        shortVideoPresenter.setCallback(new QuestionBaseVideoPresenter.PlaybackListener() {
            @Override
            public void onPlaybackRequested() {
                if (kejianVideoPresenter != null) {
                    kejianVideoPresenter.pauseVideo();
                }
            }
        });
        kejianVideoPresenter.setCallback(new QuestionBaseVideoPresenter.PlaybackListener() {
            @Override
            public void onPlaybackRequested() {
                if (shortVideoPresenter != null) {
                    shortVideoPresenter.pauseVideo();
                }
            }
        });
        shortVideoPresenter.bindVideoModel(explainModel.getShortVideoModel());
        kejianVideoPresenter.bindVideoModel(explainModel.getKejianVideoModel());

        shortVideoPresenter.setSubscription(videoCompleteListener);
        kejianVideoPresenter.setSubscription(videoCompleteListener);

    }

    private void bindShareButtons(final String conciseExplain) {
        // Question type 2 hides all share controls; otherwise the friend share is always shown and
        // the interest share only when a concise explanation exists.
        if (explainModel.getQuestion().getQuestionType() == 2) {
            view.getShareToFriend().setVisibility(View.GONE);
            view.getShareInterest().setVisibility(View.GONE);
            view.getShareInterestTitle().setVisibility(View.GONE);
        } else {
            view.getShareToFriend().setVisibility(View.VISIBLE);
            if (StringUtils.isEmpty(conciseExplain)) {
                view.getShareInterest().setVisibility(View.GONE);
                view.getShareInterestTitle().setVisibility(View.GONE);
            } else {
                view.getShareInterest().setVisibility(View.VISIBLE);
                view.getShareInterestTitle().setVisibility(View.VISIBLE);
            }
        }

        view.getShareToFriend().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ElrozoUtils.onEvent("答题页-考朋友");
                // Friend share passes false as the last flag and always uses WEIXIN_MOMENT, while
                // shareInterest passes true and the channel the user picked.
                QuestionShareData data = new QuestionShareData(explainModel.getQuestion(), conciseExplain,
                        QuestionCountCache.getInstance().getCount(explainModel.getQuestion().getQuestionId()),
                        (float) explainModel.getQuestion().getErrorRate(),
                        false);
                QuestionShareManager.INSTANCE.share(data, null, null, ShareChannel.WEIXIN_MOMENT);
            }
        });

        view.getShareInterest().setOnShareClickListener(new QuestionExplainBottomShareMask.OnShareClickListener() {
            @Override
            public void onChannelSelected(ShareChannel channel) {
                shareInterest(channel, conciseExplain);
            }
        });
    }

    private void shareInterest(ShareChannel channel, String conciseExplain) {
        ElrozoUtils.onEvent("答题页-趣分享");
        QuestionShareData data = new QuestionShareData(explainModel.getQuestion(), conciseExplain,
                QuestionCountCache.getInstance().getCount(explainModel.getQuestion().getQuestionId()),
                (float) explainModel.getQuestion().getErrorRate(),
                true);
        QuestionShareManager.INSTANCE.share(data, null, null, channel);
    }

    /**
     * Collapsed state or an empty knowledge list hides both the title and the flow. Items are
     * rebuilt only when the flow holds another question's items, so repeated calls from the layout
     * listener just toggle visibility.
     */
    private void refreshKnowledgeFlow(QuestionExplainModel model, boolean collapsed) {
        List<KnowledgeItem> knowledgeItemList = model.getQuestion().getKnowledgeList(KemuStyleManager.getInstance().getSafeKemuStyle());
        if (collapsed || CollectionUtils.isEmpty(knowledgeItemList)) {
            view.getPracticeKnowledgeTitle().setVisibility(View.GONE);
            view.getKnowledgeFlowLayout().setVisibility(View.GONE);
        } else {
            if (model.getQuestion().getQuestionId() != view.getKnowledgeFlowLayout().getQuestionId()) {
                // An unmeasured title is measured with unspecified specs so it has a size before
                // the flow is filled.
                if (view.getPracticeKnowledgeTitle().getMeasuredWidth() == 0) {
                    view.getPracticeKnowledgeTitle().measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                }
                view.getKnowledgeFlowLayout().setItems(knowledgeItemList, ThemeManager.getInstance().getThemeStyle());
                view.getKnowledgeFlowLayout().setQuestionId(model.getQuestion().getQuestionId());
            }
            view.getKnowledgeFlowLayout().setVisibility(View.VISIBLE);
            view.getPracticeKnowledgeTitle().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Anonymous users are sent to login instead, and the report has to be started again
     * afterwards. For logged-in users the report page URL carries question id, car type, course
     * and question database version.
     */
    private void reportError() {
        ElrozoUtils.onEvent("试题报错");
        if (AccountManager.getInstance().getCurrentUser() == null) {
            LoginHelper.login(view.getContext());
        } else {
            StringBuilder urlBuilder = new StringBuilder("https://share.example/activity.example/jiaolianbaodian-subjecterror/?shareProduct=jiaolianbaodian&shareKey=jiaolianbaodian-subjecterror&placeKey=jiaolianbaodian-subjecterror");
            urlBuilder.append("&subjectId=").append(explainModel.getQuestion().getQuestionId());
            urlBuilder.append("&carType=").append(SolraTixManager.getInstance().getSolraTix().getDBSolraTix());
            urlBuilder.append("&course=").append(KemuStyleManager.getInstance().getSafeKemuStyle().getDbCourse());
            urlBuilder.append("&projectVersion=").append(QuestionDbVersion.instance.getDbVersion());
            UrlRouter.open(view.getContext(), urlBuilder.toString());
        }
    }

    /**
     * Anti-ad mode, or disabled access control, hides the top ad and retitles the sponsorship
     * text; passing false does not re-show an ad already hidden. The flag is stored on the model,
     * so loadAdTop skips the ad on later binds of that model.
     */
    public void setAntiAdMode(boolean antiAdMode) {
        if (AccessControl.isDisabled() || antiAdMode) {
            view.getAdTop().setVisibility(View.GONE);
            view.getPracticeSponsorshipText().setText("试题详解");
            view.getPracticeSponsorshipText().setSelected(false);
        }
        if (explainModel != null) {
            explainModel.setAntiAd(antiAdMode);
        }
    }

    /**
     * Selected means expanded. A tap switches the line limit and label, then flips the selected
     * state, and the resulting height change makes the layout listener reposition the switch and
     * toggle the knowledge flow.
     */
    private void bindExplainSwitch() {
        view.getExplainSwitchText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.isSelected()) {
                    view.getExplainSwitchText().setText("展开");
                    view.getPracticeExplainText().setMaxLines(MAX_COLLAPSED_LINES);
                } else {
                    view.getExplainSwitchText().setText("收起");
                    view.getPracticeExplainText().setMaxLines(Integer.MAX_VALUE);
                }
                v.setSelected(!v.isSelected());
            }
        });
    }

    /**
     * Posted so the adapter position is read after pending layout; does nothing when the card's
     * parent is not a RecyclerView.
     */
    private void scrollToSelf() {
        final ViewParent parent = view.getParent();
        if (parent instanceof RecyclerView) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    ((RecyclerView) parent).scrollToPosition(((RecyclerView) parent).getChildAdapterPosition(QuestionExplainPresenter.this.view));
                }
            });
        }
    }

    /**
     * Converts HTML to plain text, trims it and drops trailing newline characters; blank input or
     * a null conversion yields an empty string. If the trimming loop throws, the error is logged
     * and the trimmed text is returned.
     */
    private String stripExplainText(String explainText) {
        if (StringUtils.isBlank(explainText)) {
            return "";
        }

        Spanned spanned = CommonUtils.fromHtml(explainText);
        if (spanned == null) {
            return "";
        }

        String explain = spanned.toString().trim();
        try {
            int lastPos = explain.length() - 1;
            for (int i = lastPos; i >= 0; --i) {
                if (explain.charAt(i) == '\n') {
                    --lastPos;
                } else {
                    break;
                }
            }
            explain = explain.substring(0, lastPos + 1);
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        }
        return explain;
    }

    /**
     * Bits 4 to 10 of the answer mark options A to G. Example: answer 48 has bits 4 and 5 set,
     * giving "A、B、", and removing the last separator leaves "A、B". The removal expects at least
     * one option bit to be set.
     */
    private String formatAnswer(int answer) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 7; ++i) { // 有7个选项
            if ((answer & (1 << (i + 4))) != 0) {
                builder.append(String.valueOf((char) ('A' + i))).append("、");
            }
        }
        builder.deleteCharAt(builder.length() - 1);
        return builder.toString();
    }

    /**
     * The number of lit stars equals the cached count for the question, limited by the number of
     * star views; for example, count 2 with five stars selects the first two.
     */
    private void refreshStars() {
        int star = QuestionCountCache.getInstance().getCount(explainModel.getQuestion().getQuestionId());
        ImageView[] starImageList = view.getStarImageList();
        if (starImageList != null) {
            for (int i = 0; i < starImageList.length; ++i) {
                starImageList[i].setSelected(i < star);
            }
        }
    }

    /**
     * Nothing is written when the label or text is empty or the view is GONE, so callers make the
     * view visible first and substitute placeholders for empty text.
     */
    private void setColoredLabel(TextView textView, String labelText, String explain, @ColorInt int labelColor, @ColorInt int bodyColor) {
        if (StringUtils.isEmpty(labelText) || StringUtils.isEmpty(explain) || textView.getVisibility() == View.GONE) {
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(labelText);
        builder.setSpan(new ForegroundColorSpan(labelColor), 0, labelText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(explain);
        builder.setSpan(new ForegroundColorSpan(bodyColor), labelText.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }


    /**
     * Rebuilds the color table and restyles every part of the card, re-rendering both explanations
     * and the knowledge items with the new theme; it reads explainModel, so it must run after a
     * bind.
     */
    @Override
    public void onThemeChanged(ThemeStyle theme) {
        view.setThemeStyle(theme);
        // 更换主题
        themeColors = PageStyles.pageStyleFor(theme);
        // 答案（自定义主题）
        view.getAnswerPanel().setBackgroundColor(themeColors.getTitleTextColor());
        // 视频面板背景
        view.getPracticeVideoPanel().setBackgroundColor(themeColors.getTitleTextColor());
        // 顶侧广告面板
        view.getPracticeSponsorshipPanel().setBackgroundResource(themeColors.getSubtitleColorRes());
        // 蒙版
        view.getQuestionExplainCardMask().setBackgroundResource(themeColors.getTitleIconRes());
        // The sponsorship text color comes from a color state list resource, so it can differ with
        // the view's selected state, which setAntiAdMode clears.
        view.getPracticeSponsorshipText().setTextColor(ResourcesCompat.getColorStateList(view.getResources(), themeColors.getSubtitleTextColor(), null));
        // 知识点详情标题颜色
        view.getPracticeKnowledgeTitle().setTextColor(themeColors.getButtonTextColor());
        // 错误率和星级标题
        view.getErrorRateTitle().setTextColor(themeColors.getButtonBackgroundColor());
        view.getExplainStarTitle().setTextColor(themeColors.getButtonBackgroundColor());
        // 合理解析
        setColoredLabel(view.getPracticeExplainText(), "官方解读：", stripExplainText(explainModel.getQuestion().getExplain()),
                themeColors.getButtonTextColor(), themeColors.getButtonBackgroundColor());

        refreshConciseExplain();

        // 答案
        view.getAnswerText().setTextColor(themeColors.getButtonTextColor());
        // 考点
        view.getKnowledgeFlowLayout().setItems(explainModel.getQuestion().getKnowledgeList(KemuStyleManager.getInstance().getSafeKemuStyle()), theme);
        // 报错
        view.getReportErrorBtn().setTextColor(themeColors.getButtonTextColor());
        // 星
        ImageView[] starImageList = view.getStarImageList();
        for (ImageView starImg : starImageList) {
            starImg.setImageResource(themeColors.getHintIconRes());
        }
        // 收缩开关
        view.getExplainSwitchText().setCompoundDrawablesWithIntrinsicBounds(0, 0, themeColors.getProgressIconRes(), 0);
        view.getExplainSwitchText().setTextColor(themeColors.getButtonBackgroundColor());
        // 分享趣味贴
        view.getShareInterest().applyTheme(theme);
        // 分享面板
        view.getShareInterestTitle().setTextColor(themeColors.getBannerBackgroundColor());
        view.getShareToFriend().setBackgroundResource(themeColors.getBannerIconRes());
        view.getShareToFriend().setTextColor(themeColors.getBannerTextColor());
        // 分享面板分割线
        if (ThemeStyle.NIGHT_STYLE == theme) {
            view.getShareInterestLeftLine().setBackgroundColor(Color.parseColor("#67727C"));
            view.getShareInterestRightLine().setBackgroundColor(Color.parseColor("#67727C"));
        } else {
            view.getShareInterestLeftLine().setBackgroundColor(Color.parseColor("#EEEEEE"));
            view.getShareInterestRightLine().setBackgroundColor(Color.parseColor("#EEEEEE"));
        }
        // 错误率
        view.getErrorRateProgress().setTextColor(themeColors.getButtonTextColor());
        // 视频面板
        if (shortVideoPresenter != null) {
            shortVideoPresenter.scheduleResumePlay();
        }
        if (kejianVideoPresenter != null) {
            kejianVideoPresenter.scheduleResumePlay();
        }
        if (cheatsPresenter != null) {
            cheatsPresenter.refreshView();
        }
        if (dividerPresenter != null) {
            dividerPresenter.refreshView();
        }
    }

    /**
     * Receives a delta, not an absolute size. Resetting the switch to collapsed first lets the
     * layout listener re-evaluate the line count at the new size; the view's stored offset is then
     * accumulated and the list scrolls back to this card.
     */
    @Override
    public void onTextSizeChanged(int plusSpSize) {
        view.getExplainSwitchText().setSelected(false);
        TextSizeManager.getInstance().applyPlusSize(view.getPracticeExplainText(), plusSpSize);
        TextSizeManager.getInstance().applyPlusSize(view.getConciseExplain(), plusSpSize);
        view.setPlusSpSize(view.getPlusSpSize() + plusSpSize);
        scrollToSelf();
    }

    private void loadAdTop() {
        // No top ad for exam mode or anti-ad models, and none when createAdOptions returns null.
        if (explainModel.isExam() || explainModel.isAntiAd()) {
            return;
        }
        AdOptions adOptionsTop = AdOptionsProvider.getInstance().createAdOptions();
        if (adOptionsTop != null) {
            AdManager.getInstance().showAdInView(view.getAdTop(), adOptionsTop, new cn.callalin.android.sdk.advert.ad.AdListener() {
                @Override
                public void onAdLoaded(List<AdItemHandler> adItemHandlers) {
                }

                @Override
                public void onReceiveError(Throwable error) {
                }

                @Override
                public void onAdDismiss() {
                }

                @Override
                public void onLeaveApp() {

                }
            });
        }
    }

    /**
     * This and setVideoSilent call both presenters without null checks, so they assume
     * setupVideoPresenters has run.
     */
    private void releaseVideos() {
        shortVideoPresenter.onPreviewDismissed();
        kejianVideoPresenter.onPreviewDismissed();
    }

    private void setVideoSilent(boolean silent) {
        kejianVideoPresenter.setSoundEnabled(silent);
        shortVideoPresenter.setSoundEnabled(silent);
    }

    /**
     * Called after an unlock. It dismisses video previews, passes false to both presenters'
     * setSoundEnabled, re-renders the concise explanation (unlocked once the question is marked
     * free to watch) and cancels any pending ad dialog.
     */
    public void resetVideoState() {
        releaseVideos();
        setVideoSilent(false);
        refreshConciseExplain();
        pendingAdShow = false;
    }

    /**
     * Waits for the concise explanation's next layout so the guide anchors on a measured view; the
     * listener removes itself after its first callback, so the guide shows once per call.
     */
    public void showGuide() {
        view.getConciseExplain().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                GuideView guideView = new GuideView(CallalinConfig.getCurrentActivity());
                guideView.setType(2);
                guideView.setDirection(0);
                guideView.setBg(BitmapFactory.decodeResource(view.getContext().getResources(), R.drawable.elrozo_bg_vipyd));
                guideView.show(CallalinConfig.getCurrentActivity(), view.getConciseExplain(), "");
                view.getConciseExplain().getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private void showAdDialog() {
        // Clears the pending flag first, so each request leads to one attempt. The dialog is shown
        // only from a FragmentActivity whose state is not yet saved, which avoids a fragment
        // transaction after onSaveInstanceState. Its play button starts the rewarded ad.
        pendingAdShow = false;
        if (view.getContext() instanceof FragmentActivity) {
            FragmentManager supportFragmentManager = ((FragmentActivity) view.getContext()).getSupportFragmentManager();
            if (supportFragmentManager != null && !supportFragmentManager.isStateSaved()) {
                PaidVipShareFreeWatchDialog.show(view.getContext(), supportFragmentManager, adLink)
                        .setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showUnlockAd();
                                ElrozoUtils.onEvent("答题页-试点解锁宝典秘籍弹窗-播放");
                            }
                        });
            }
        }
    }

    private void shareUnlockTreasure() {
        // Shares the question with empty concise text and zero count and rate; the completion
        // callback runs videoCompleteListener, which unlocks the concise explanation in the same
        // way as a finished video.
        QuestionShareData data = new QuestionShareData(explainModel.getQuestion(), "", 0, 0.0F, false);
        data.setShareEvent("试点解锁宝典秘籍弹窗分享");
        QuestionShareManager.INSTANCE.share(data, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                videoCompleteListener.onComplete(null);
                return null;
            }
        }, null, null, "分享后返回驾考宝典，即可免费观看");
    }
}
