/*
 * Drives the answer-card panel of a practice screen. It keeps the correct and wrong totals, the
 * current question index and the list of card sections, and mirrors them into the view's counters,
 * indicator text, buttons and RecyclerView. setCardData must run first: it wires the buttons for
 * the practice mode, hands the section build to CallalinConfig.execute and applies the theme.
 * Selection, scrolling and removal only act on the list once applyAdapter runs through view.post
 * and sets dataLoaded. Answers arrive through recordAnswer, and the PracticeLayoutNotifier
 * listener added in setCardData must be removed with unbind.
 */
package answercard;

import app.analyse.QuestionSkillDialog;

import app.practice.settings.ThemeManager;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.synchronization.style.SolraTix;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import com.zenranix.elrozo.android.my_error.model.ErrorSortType;
import com.zenranix.elrozo.android.practice_refactor.adapter.AnswerCardAdapter;
import com.zenranix.elrozo.android.practice_refactor.adapter.SectionDecoration;
import com.zenranix.elrozo.android.practice_refactor.data.answer_card.AnswerCardItemData;
import com.zenranix.elrozo.android.practice_refactor.data.answer_card.AnswerCardSection;
import com.zenranix.elrozo.android.practice_refactor.data.answer_card.AnswerCardStyle;
import com.zenranix.elrozo.android.practice_refactor.data.answer_card.CardData;
import com.zenranix.elrozo.android.practice_refactor.manager.PracticeLayoutNotifier;
import com.zenranix.elrozo.android.practice_refactor.theme.data.ThemeStyle;
import com.zenranix.elrozo.android.practice_refactor.view.AnswerCardLayoutRefactorView;
import com.zenranix.elrozo.android.practice_refactor.view.PracticeLayout;
import com.zenranix.elrozo.android.utils.StatisticsUtils;
import com.zenranix.elrozo.android.utils.ElrozoUtils;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import app.answercard.AnswerCardBuilder;
import app.answercard.AnswerCardStyleFactory;
import app.error.sort.ErrorSortUtils;
import app.briromex.PaidVipManager;
import app.zalvavo.PaidZalvaVoDialogManager;
import practice.PracticeTextHelper;
import prefs.SolraTixManager;
import prefs.KemuStyleManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jiakaokeyi.app.good.R;

import app.question.PracticeDatabase;

/**
 * correctCount and wrongCount count each answered item once, by its latest result, so their sum is
 * expected to stay within the data list size; reportOverflow records an event when it does not.
 * currentPosition is an adapter position and currentOffset a pixel offset, and
 * restoreScrollPosition reuses both.
 */
public class AnswerCardPresenter extends BasePresenter<AnswerCardLayoutRefactorView, CardData>
        implements PresenterContract {
    /**
     * 正确数量
     */
    private int correctCount;
    /**
     * 错误数量
     */
    private int wrongCount;
    /**
     * 当前卡片Item
     */
    private int currentPosition;
    /**
     * 当前卡片调整
     */
    private int currentOffset;
    /**
     * 答题卡卡片数据
     */
    private CardData cardData;
    /**
     * 数据是否已经加载完毕
     */
    private boolean dataLoaded;
    /**
     * 答题卡Item缓存起来
     */
    private List<AnswerCardSection> answerCardItems;
    /**
     * 分组头的Decoration（接收主题变更）
     */
    private SectionDecoration itemDecoration;
    /**
     * 答题卡主题配色，缓存起来（复用）
     */
    private AnswerCardStyle themeColors;
    /**
     * 事件是否可监听
     */
    private boolean listenerEnabled = true;
    /**
     * 是否显示评论面板
     */
    private boolean commentPanelShown;
    /**
     * 简明技巧
     */
    private String conciseExplain;

    /**
     * Binding a model is the same as calling setCardData, so it also registers the panel listener
     * that unbind removes.
     */
    @Override
    public void bind(CardData model) {
        setCardData(model);
    }

    public AnswerCardPresenter(AnswerCardLayoutRefactorView view) {
        super(view);
    }

    public void setCardData(CardData cardData) {
        // The close view is made visible on every call; animateCommentPanel later slides it
        // sideways by translationX.
        view.getAnswerCardCloseView().setVisibility(View.VISIBLE);
        this.cardData = cardData;
        // Only the numbered modes below get their own button setup; any other mode uses the magic
        // button as a favorite toggle and the skill view as a tips launcher.
        switch (this.cardData.getPracticeMode()) {
            // 移除
            case 4:
                setupRemoveMode();
                break;
            // 错题
            case 5:
                setupErrorMode();
                break;
            // 模拟考试
            case 7:
                setupSubmitButton();
                break;
            // Modes 20 and 23 both hide the magic button and differ only in whether the counter
            // icons and texts are shown.
            case 20:
                setupStatsHiddenMode();
                break;
            case 23:
                setupStatsShownMode();
                break;
            default:
                // The button's checked state goes both to updateFavorState and to the callback, so
                // the label and the caller see the same value.
                view.getMagicBtn().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateFavorState(view.getMagicBtn().isChecked());
                        if (cardData.getAnswerCardCallback() != null) {
                            cardData.getAnswerCardCallback().onFavorChanged(view.getMagicBtn().isChecked());
                        }
                    }
                });
                view.getPracticeSkillView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty conciseExplain means updateConciseExplain has hidden the view,
                        // so a click does nothing.
                        if (!StringUtils.isEmpty(conciseExplain)) {
                            Context context = view.getContext();
                            // The dialog needs a FragmentManager, so it is shown only from a
                            // FragmentActivity that is not finishing.
                            if (context instanceof FragmentActivity
                                    && !((FragmentActivity) context).isFinishing()
                            ) {
                                // questionId stays 0 when the list is empty or the current index
                                // is past its end.
                                int questionId = 0;
                                if (CollectionUtils.isNotEmpty(cardData.getDataList())
                                        && cardData.getDataList().size() > cardData.getCurrentIndex()) {
                                    questionId = cardData.getDataList().get(cardData.getCurrentIndex()).getQuestionId();
                                }
                                QuestionSkillDialog.show(context,
                                        ((FragmentActivity) context).getSupportFragmentManager(),
                                        conciseExplain, questionId);
                                ElrozoUtils.onEvent("答题页-功能栏-技巧");
                            }
                        }
                    }
                });
                break;
        }
        // 构建列表Item数据源
        loadAdapter(this.cardData.isGroupByChapter());
        // loadAdapter only starts the section build, so the theme is applied right after it and
        // themeColors is set before applyAdapter's selectIndex calls refreshIndicatorText. The
        // adapter may not exist yet at this point, and onThemeChanged then skips it.
        onThemeChanged(ThemeManager.getInstance().getThemeStyle());
        // Added on every call and removed only in unbind.
        PracticeLayoutNotifier.getInstance().addListener(panelListener);
        view.getCommentInputPanel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 发布评论
                if (cardData.getAnswerCardCallback() != null) {
                    cardData.getAnswerCardCallback().onCommentClick();
                }
            }
        });
        setupClearButton();
        updateConciseExplain(cardData.getConciseExplain());
    }

    public RecyclerView getRecyclerView() {
        return view.getCardRecyclerView();
    }

    /**
     * 记录答案状态
     */
    @SuppressWarnings({"WeakerAccess", "ConstantConditions"})
    public void recordAnswer(final int index, final int answerIndex, final boolean correct) {
        // Out-of-range indexes are ignored without touching the counters or the database.
        if (index < 0 || index >= cardData.getDataList().size()) return;
        final AnswerCardItemData item = cardData.getDataList().get(index);
        item.setAnswerIndex(answerIndex);
        // The counters move so each item is counted once by its latest result. With 3 correct and
        // 2 wrong, re-answering a previously wrong item correctly gives 4 and 1, and answering it
        // correctly again leaves 4 and 1. A first answer to an unfinished item only adds to one
        // side.
        if (correct) {
            if (!item.isFinished()) {
                ++correctCount;
            } else if (item.isLastError()) {
                ++correctCount;
                --wrongCount;
            }
            // rightCount and errorCount grow on every answer, unlike the totals above.
            item.setLastError(false);
            item.setRightCount(item.getRightCount() + 1);
        } else {
            if (!item.isFinished()) {
                ++wrongCount;
            } else if (!item.isLastError()) {
                ++wrongCount;
                --correctCount;
            }
            item.setLastError(true);
            item.setErrorCount(item.getErrorCount() + 1);
        }
        // The item is marked finished so later answers to it take the re-answer branches.
        item.setFinished(true);
        refreshCounts();
        // Before applyAdapter has run there is no adapter, and only the counters change on screen.
        AnswerCardAdapter adapter = (AnswerCardAdapter) view.getCardRecyclerView().getAdapter();
        if (adapter != null) {
            adapter.refreshCurrentItem();
        }
        // 更新数据库操作
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                // 模拟考试不存储 & 错题不是错题不存储
                if (cardData.getPracticeMode() != 7) {
                    if ((cardData.getPracticeMode() != 5)
                            || (PracticeDatabase.isErrorQuestion(item.getQuestionId()))) {
                        PracticeDatabase.recordAnswerCard(item.getQuestionId(),
                                cardData.getAnswerTagId(), answerIndex, correct);
                    }
                }
            }
        });
    }

    public void updateItemFavor(int position, boolean isFavor, String conciseExplain) {
        // When the position is already current only the favorite state changes; otherwise
        // selectIndex also moves the selection and the scroll. Either way the tips view is
        // refreshed with the text passed in.
        if (cardData.getCurrentIndex() == position) {
            cardData.setFavor(isFavor);
            // 同步收藏状态
            updateFavorState(isFavor);

            updateConciseExplain(conciseExplain);
        } else {
            selectIndex(position, isFavor);

            updateConciseExplain(conciseExplain);
        }
    }

    private void updateConciseExplain(String conciseExplain) {
        // Tips are shown only when all three checks pass: the SolraTix setting is XIAO_CHE, the
        // user is VIP, and PaidZalvaVoDialogManager accepts the current practice mode. The HTML is
        // reduced to plain text first, and an empty result also hides the view.
        if (SolraTix.XIAO_CHE == SolraTixManager.getInstance().getSolraTix()
                && PaidVipManager.getInstance().isVip()
                && PaidZalvaVoDialogManager.instance.isBackToMainType(cardData.getPracticeMode())
        ) {
            String str = PracticeTextHelper.htmlToPlainText(conciseExplain);
            if (StringUtils.isEmpty(str)) {
                this.conciseExplain = "";
                view.getPracticeSkillView().setVisibility(View.GONE);
            } else {
                this.conciseExplain = str;
                view.getPracticeSkillView().setVisibility(View.VISIBLE);
            }
        } else {
            this.conciseExplain = "";
            view.getPracticeSkillView().setVisibility(View.GONE);
        }
    }

    /***
     *  设置初始化清空按钮
     */
    private void setupClearButton() {
        // When the clear button is hidden no listener is attached to it.
        if (!cardData.isShowClearButton()) {
            view.getClearButton().setVisibility(View.GONE);
        } else {
            view.getClearButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cardData.getAnswerCardCallback() != null) {
                        cardData.getAnswerCardCallback().onClearClick();
                    }
                }
            });
        }
    }

    /**
     * 选中了某个卡片
     *
     * @param index  下标
     * @param isFave 是否收藏
     */
    private void selectIndex(int index, boolean isFave) {
        // cardData is updated even before loading finishes, so applyAdapter can replay the
        // selection from cardData once the list exists.
        cardData.setFavor(isFave);
        cardData.setCurrentIndex(index);
        if (dataLoaded) {
            updateFavorState(isFave);
            refreshIndicatorText();
            // binarySearch looks the question index up among the section items, which relies on
            // answerCardItems being ordered by that index.
            currentPosition = Collections.binarySearch(answerCardItems, index);
            // With a section decoration the offset is the header height, so the selected row sits
            // below its header instead of under it.
            if (itemDecoration != null) {
                currentOffset = itemDecoration.getSectionHeight();
            }
            LinearLayoutManager layoutManager =
                    (LinearLayoutManager) view.getCardRecyclerView().getLayoutManager();
            // The same position and offset are kept for restoreScrollPosition.
            layoutManager.scrollToPositionWithOffset(currentPosition, currentOffset);
            highlightCurrent();
        }
    }

    public void setDataList(List<AnswerCardItemData> answerCardData, boolean retain) {
        // 构建列表Item数据源
        AnswerCardAdapter adapter =
                (AnswerCardAdapter) view.getCardRecyclerView().getAdapter();
        // A non-empty list replaces the data and rebuilds the sections. In the error-sort case the
        // section header decoration is removed and sections are built ungrouped, the same rule
        // loadAdapter and removeCurrentItem apply.
        if (CollectionUtils.isNotEmpty(answerCardData)) {
            cardData.setDataList(answerCardData);
            if (adapter != null) {
                if (needsErrorSort()) {
                    view.getCardRecyclerView().removeItemDecoration(itemDecoration);
                    adapter.setAnswerCardData(AnswerCardBuilder.buildSections(cardData.getDataList(),
                            false, cardData.isShowClearButton()));
                } else {
                    adapter.setAnswerCardData(AnswerCardBuilder.buildSections(cardData.getDataList(),
                            cardData.isGroupByChapter(), cardData.isShowClearButton()));
                }
            }
        } else {
            // An empty or null argument keeps the current items and clears their progress, so
            // every question shows as unanswered.
            for (AnswerCardItemData data : cardData.getDataList()) {
                data.setErrorCount(0);
                data.setRightCount(0);
                data.setFinished(false);
                data.setAnswerIndex(0);
                data.setLastError(false);
            }
        }
        if (adapter != null) {
            adapter.setCurrentIndex(0, 0);
            adapter.notifyDataSetChanged();
        }
        // retain keeps the running totals; otherwise both restart from zero.
        if (!retain) {
            correctCount = wrongCount = 0;
        }
        currentPosition = 0;
        cardData.setCurrentIndex(0);
        refreshCounts();
        refreshIndicatorText();
        // Scrolling to the top is posted with a 100 ms delay instead of done at once; the layout
        // manager is null-checked because it is only set in applyAdapter.
        UiThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                LinearLayoutManager layoutManager =
                        (LinearLayoutManager) view.getCardRecyclerView().getLayoutManager();
                if (layoutManager != null) {
                    layoutManager.scrollToPositionWithOffset(0, 0);
                }
            }
        }, 100);
    }

    private boolean needsErrorSort() {
        // True only in mode 5 with a saved sort type other than SORT_BY_DEFAULT; in that case
        // chapter grouping is turned off wherever sections are built.
        return 5 == cardData.getPracticeMode()
                && ErrorSortType.SORT_BY_DEFAULT != ErrorSortUtils.INSTANCE.loadPracticeSortType();
    }

    /**
     * 高亮当前卡片
     */
    private void highlightCurrent() {
        AnswerCardAdapter adapter =
                (AnswerCardAdapter) view.getCardRecyclerView().getAdapter();
        if (adapter != null) {
            // The adapter receives both the question index and the adapter position found by
            // selectIndex.
            adapter.setCurrentIndex(cardData.getCurrentIndex(), currentPosition);
        }
    }

    /**
     * 重新定位答题卡当前Item位置
     */
    public void restoreScrollPosition() {
        // Does nothing before loading finishes, since currentPosition and the layout manager are
        // only set up by applyAdapter and selectIndex.
        if (dataLoaded) {
            // Stopping a running fling first keeps it from carrying the list away from the
            // restored position.
            view.getCardRecyclerView().stopScroll();
            LinearLayoutManager layoutManager =
                    (LinearLayoutManager) view.getCardRecyclerView().getLayoutManager();
            layoutManager.scrollToPositionWithOffset(currentPosition, currentOffset);
        }
    }

    /**
     * 获取正确数量
     */
    public int getCorrectCount() {
        return correctCount;
    }

    /**
     * 获取错误数量
     */
    public int getWrongCount() {
        return wrongCount;
    }

    /**
     * 设置事件是否可监听
     */
    public void setListenerEnabled(boolean listenerEnabled) {
        this.listenerEnabled = listenerEnabled;
    }

    @Override
    public void unbind() {
        // Pairs with the addListener in setCardData; without it the notifier keeps calling this
        // presenter.
        PracticeLayoutNotifier.getInstance().removeListener(panelListener);
    }

    private void setupStatsHiddenMode() {
        view.getMagicBtn().setVisibility(View.GONE);

        // INVISIBLE hides the counters but keeps their space in the layout.
        view.getPracticeRightCountImage().setVisibility(View.INVISIBLE);
        view.getPracticeRightCountText().setVisibility(View.INVISIBLE);
        view.getPracticeErrorCountImage().setVisibility(View.INVISIBLE);
        view.getPracticeErrorCountText().setVisibility(View.INVISIBLE);
    }

    private void setupStatsShownMode() {
        view.getMagicBtn().setVisibility(View.GONE);

        view.getPracticeRightCountImage().setVisibility(View.VISIBLE);
        view.getPracticeRightCountText().setVisibility(View.VISIBLE);
        view.getPracticeErrorCountImage().setVisibility(View.VISIBLE);
        view.getPracticeErrorCountText().setVisibility(View.VISIBLE);
    }

    private void setupErrorMode() {
        // In mode 5 the magic button removes the current question from the card, while favoriting
        // moves to the separate error-favor button.
        setupRemoveButton();
        view.getErrorFavor().setVisibility(View.VISIBLE);
        view.getPracticeSort().setVisibility(View.VISIBLE);
        view.getMagicBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal waits for dataLoaded because removeCurrentItem refills answerCardItems,
                // which the loader creates. The callback is told before the local list shrinks.
                if (dataLoaded) {
                    if (cardData.getAnswerCardCallback() != null) {
                        cardData.getAnswerCardCallback().onRemoveErrorClick();
                    }
                    removeCurrentItem();
                }
            }
        });
        view.getErrorFavor().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checked state goes both to updateFavorState and to the callback, as with the
                // magic button in the default mode.
                updateFavorState(view.getErrorFavor().isChecked());
                if (cardData.getAnswerCardCallback() != null) {
                    cardData.getAnswerCardCallback().onFavorChanged(view.getErrorFavor().isChecked());
                }
                ElrozoUtils.onEvent("做题页面-错题收藏");
            }
        });
        view.getPracticeSort().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sort();
            }
        });
    }

    private void sort() {
        // The sort button stays disabled until enableSort is called, so further taps are ignored
        // until the caller has handled the new type.
        view.getPracticeSort().setEnabled(false);
        // The next type is sent to the callback and saved, and needsErrorSort reads the saved type
        // on the next rebuild.
        ErrorSortType nextType = ErrorSortUtils.INSTANCE.nextPracticeSortType();
        if (cardData.getAnswerCardCallback() != null) {
            cardData.getAnswerCardCallback().onSortTypeChanged(nextType);
        }
        ErrorSortUtils.INSTANCE.savePracticeSortType(nextType);

        ElrozoUtils.onEvent("做题页面-错题排序");
    }

    public void enableSort() {
        view.getPracticeSort().setEnabled(true);
    }

    private void setupRemoveMode() {
        setupRemoveButton();
        // Mode 4 uses the same removal flow as mode 5 but reports onRemoveClick, and no favorite
        // state is shown because updateFavorState ignores mode 4.
        view.getMagicBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataLoaded) {
                    if (cardData.getAnswerCardCallback() != null) {
                        cardData.getAnswerCardCallback().onRemoveClick();
                    }
                    removeCurrentItem();
                }
            }
        });
    }

    /**
     * 移除当前卡片
     */
    private void removeCurrentItem() {
        final int position = cardData.getCurrentIndex();
        // Indexes outside the list are ignored.
        if (position >= 0 && position < cardData.getDataList().size()) {
            AnswerCardItemData removed =
                    cardData.getDataList().remove(position);
            // When the last item was removed the index moves back by one: with 5 items and index
            // 4, removal leaves 4 items and index 3, and removing the only item leaves index 0.
            if (position >= cardData.getDataList().size()) {
                cardData.setCurrentIndex(Math.max(cardData.getDataList().size() - 1, 0));
            }
            // The totals lose the removed item's counted result; an unfinished item changes
            // neither.
            if (removed.isFinished() && removed.isLastError()) {
                --wrongCount;
            } else if (removed.isFinished()) {
                --correctCount;
            }
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    // Rebuilt on a worker thread, grouped as in loadAdapter. The results are copied
                    // into the existing answerCardItems list instead of replacing it.
                    final List<AnswerCardSection> sections =
                            AnswerCardBuilder.buildSections(cardData.getDataList(),
                                    !needsErrorSort() && cardData.isGroupByChapter(), cardData.isShowClearButton());
                    // The counters, the indicator and the list contents are updated together in
                    // the posted runnable, so the adapter sees the refilled list when notified.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            refreshCounts();
                            refreshIndicatorText();
                            answerCardItems.clear();
                            answerCardItems.addAll(sections);
                            view.getCardRecyclerView().getAdapter().notifyDataSetChanged();
                        }
                    });
                }
            });
        }
    }

    /**
     * 处理Favor状态
     */
    private void updateFavorState(boolean isChecked) {
        // Only mode 5 uses the error-favor button; modes 4 and 7 show no favorite state, and every
        // other mode labels the magic button 收藏 or 已收藏 by the checked value.
        if (cardData.getPracticeMode() == 5) {
            view.getErrorFavor().setChecked(isChecked);
        } else if (cardData.getPracticeMode() == 4
                || cardData.getPracticeMode() == 5
                || cardData.getPracticeMode() == 7) {
            // ignore
        } else {
            view.getMagicBtn().setChecked(isChecked);
            if (isChecked) {
                view.getMagicBtn().setText("已收藏");
            } else {
                view.getMagicBtn().setText("收藏");
            }
        }
    }

    /**
     * 设置阿拉丁按钮
     */
    private void setupRemoveButton() {
        // Both removal modes put the delete icon on the magic button; mode 5 shows the icon
        // without text.
        view.getMagicBtn().setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.elrozo_practice_delete_btn_bg, 0, 0, 0);
        if (cardData.getPracticeMode() == 5) {
            view.getMagicBtn().setText("");
        } else {
            view.getMagicBtn().setText("移除");
        }
    }

    private void setupSubmitButton() {
        // In mode 7 the magic button submits through onSubmitClick, and no favorite listener is
        // attached.
        view.getMagicBtn().setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.elrozo_practice_submit_btn_bg, 0, 0, 0);
        view.getMagicBtn().setText("交卷");
        view.getMagicBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardData.getAnswerCardCallback() != null) {
                    cardData.getAnswerCardCallback().onSubmitClick();
                }
            }
        });
    }

    /**
     * 计算正确和错误的数量，并设置状态
     */
    private void countAnswers(List<AnswerCardItemData> data) {
        // Each item with at least one right or error count is counted once, by isLastError, and
        // marked finished so recordAnswer treats later answers as re-answers. The results add to
        // the current totals instead of replacing them.
        if (!CollectionUtils.isEmpty(data)) {
            for (AnswerCardItemData item : data) {
                if (item.getRightCount() + item.getErrorCount() != 0) {
                    if (item.isLastError()) {
                        ++wrongCount;
                    } else {
                        ++correctCount;
                    }
                    item.setFinished(true);
                }
            }
        }
    }

    /**
     * 加载适配器数据（耗时操作，在子线程执行）
     */
    private void loadAdapter(final boolean group) {
        // Counting runs synchronously before the build, so the refreshCounts in applyAdapter shows
        // the totals.
        countAnswers(cardData.getDataList());
        // Error sorting overrides the chapter grouping the caller asked for.
        final boolean needGroup = !needsErrorSort() && group;
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                // The built list becomes answerCardItems and is handed to the adapter; the view is
                // only touched inside the runnable given to view.post.
                answerCardItems = AnswerCardBuilder.buildSections(cardData.getDataList(),
                        needGroup, cardData.isShowClearButton());
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        applyAdapter();
                    }
                });
            }
        });
    }

    /**
     * 应用适配器数据
     */
    private void applyAdapter() {
        refreshCounts();
        // A fresh LinearLayoutManager and a fresh adapter are created each time this runs.
        view.getCardRecyclerView().setLayoutManager(new LinearLayoutManager(view.getContext()));
        AnswerCardAdapter adapter = new AnswerCardAdapter(answerCardItems);
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                if (cardData.getAnswerCardCallback() != null) {
                    // The callback receives the position the adapter reports for the clicked row.
                    cardData.getAnswerCardCallback().onCardItemClick(position);
                }
            }
        });
        view.getCardRecyclerView().setAdapter(adapter);
        // The section decoration is added only when the clear button or chapter grouping is on;
        // otherwise itemDecoration stays null and selectIndex keeps the stored offset.
        if (cardData.isShowClearButton() || cardData.isGroupByChapter()) {
            itemDecoration = new SectionDecoration(adapter);
            view.getCardRecyclerView().addItemDecoration(itemDecoration);
        }
        // dataLoaded is set before selectIndex because selectIndex skips all scrolling and
        // highlighting until it is true.
        dataLoaded = true;
        selectIndex(cardData.getCurrentIndex(), cardData.isFavor());
    }

    /**
     * 刷新正确数和错误数并且上报
     */
    private void refreshCounts() {
        // Every counter change goes through here, so the overflow check runs whenever the totals
        // are shown.
        view.getPracticeRightCountText().setText(String.valueOf(this.correctCount));
        view.getPracticeErrorCountText().setText(String.valueOf(this.wrongCount));
        reportOverflow();
    }

    /**
     * 上报题目出现越界
     */
    private void reportOverflow() {
        if (cardData != null && !CollectionUtils.isEmpty(cardData.getDataList())) {
            int size = cardData.getDataList().size();
            // The event fires when more answers are counted than there are questions, for example
            // 60 correct and 41 wrong against 100 items; it carries the kemu style, the list size
            // and both totals.
            if (correctCount + wrongCount > size) {
                Map<StatisticsUtils.StatisticsPropertyKey, Object> hashMap = new HashMap<>();
                hashMap.put(StatisticsUtils.StatisticsPropertyKey.STR1,
                        KemuStyleManager.getInstance().getKemuStyle().getKemuStyle());
                hashMap.put(StatisticsUtils.StatisticsPropertyKey.DOUBLE1, size);
                hashMap.put(StatisticsUtils.StatisticsPropertyKey.DOUBLE2, correctCount);
                hashMap.put(StatisticsUtils.StatisticsPropertyKey.DOUBLE3, wrongCount);
                StatisticsUtils.recordEventWithProperties("答题卡数目越界", hashMap);
            }
        }
    }

    /**
     * 刷新指示器
     */
    private void refreshIndicatorText() {
        // themeColors 在首次加载的时候就会赋值
        if (themeColors != null) {
            // The previous text's length matters below: when the previous text was empty, a 6 to 8
            // character result leaves the margin unchanged.
            final CharSequence prevText = view.getPracticeIndicatorText().getText();
            int len = prevText == null ? 0 : prevText.toString().length();

            SpannableStringBuilder builder = new SpannableStringBuilder();
            // The text is the 1-based index in the marked colour and bold, then "/" and the list
            // size in the divider colour; index 4 of 100 items gives "5/100".
            builder.append(String.valueOf(cardData.getCurrentIndex() + 1));
            int end = builder.length();
            builder.setSpan(new ForegroundColorSpan(themeColors.getMarkedColor()),
                    0, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new StyleSpan(Typeface.BOLD), 0, end,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append("/")
                    .append(String.valueOf(cardData.getDataList().size()))
                    .setSpan(new ForegroundColorSpan(themeColors.getDividerColor()),
                            end, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            view.getPracticeIndicatorText().setText(builder);
            // 处理button的长度调整
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)
                    view.getPracticeIndicatorImage().getLayoutParams();
            // Margins follow the text length: "5/100" has 5 characters and gets 60 dp, "12/100"
            // has 6 and gets 77 dp when earlier text existed, and "1234/1000" has 9 and gets 85
            // dp.
            if (builder.length() > 8) {
                lp.rightMargin = (int) ElrozoUtils.dipToPx(85);
            } else if (builder.length() <= 5) {
                lp.rightMargin = (int) ElrozoUtils.dipToPx(60);
            } else if (len != 0) {
                lp.rightMargin = (int) ElrozoUtils.dipToPx(77);
            }
            view.getPracticeIndicatorImage().setLayoutParams(lp);
        }
    }

    /**
     * 显示或者隐藏评论面板
     *
     * @param show 是否显示
     */
    private void animateCommentPanel(boolean show) {
        // The view's parent must be a SlidingUpPanelLayout, or the cast fails.
        SlidingUpPanelLayout panelLayout =
                (SlidingUpPanelLayout) view.getParent();
        // The measured width is the slide distance, so the input panel starts fully past the right
        // edge and the close view ends fully past the left.
        final int offset = view.getMeasuredWidth();
        final ObjectAnimator a1, a2;
        // Panel touch is turned off while the input is shown and on again when it hides, before
        // each animation starts.
        if (show) {
            // 禁用SlidingUpPanelLayout事件滑动
            panelLayout.setTouchEnabled(false);
            // 进入评论
            view.getCommentInputPanel().setTranslationX(offset);
            // 设置输入框可见
            view.getCommentInputPanel().setVisibility(View.VISIBLE);
            // 显示输入框
            a1 = ObjectAnimator.ofFloat(view.getAnswerCardCloseView(),
                    "translationX", 0, -offset);
            a2 = ObjectAnimator.ofFloat(view.getCommentInputPanel(),
                    "translationX", offset, 0);
        } else {
            // 启用SlidingUpPanelLayout事件滑动
            panelLayout.setTouchEnabled(true);
            // 隐藏输入框
            a1 = ObjectAnimator.ofFloat(view.getAnswerCardCloseView(),
                    "translationX", -offset, 0);
            a2 = ObjectAnimator.ofFloat(view.getCommentInputPanel(),
                    "translationX", 0, offset);
        }
        // Both translations run together over 500 ms on a decelerating curve with factor 2.
        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new DecelerateInterpolator(2.0f));
        set.setDuration(500).playTogether(a1, a2);
        set.start();
    }


    /**
     * commentPanelShown lets each animation run only on a real change of state, and
     * listenerEnabled lets callers mute both directions without unregistering.
     */
    private PracticeLayout.ScrollListener panelListener = new PracticeLayout.ScrollListener() {
        @Override
        public void onPanelCollapsed() {
            if (listenerEnabled && commentPanelShown) {
                commentPanelShown = false;
                animateCommentPanel(false);
            }
        }

        @Override
        public void onPanelExpanded() {
            if (listenerEnabled && !commentPanelShown) {
                commentPanelShown = true;
                animateCommentPanel(true);
            }
        }
    };

    @Override
    public void onThemeChanged(ThemeStyle style) {
        // themeColors is rebuilt from the style on each theme change and is reused by
        // refreshIndicatorText.
        themeColors = AnswerCardStyleFactory.buildStyle(style);
        view.setBackgroundResource(themeColors.getBackgroundColorRes());
        view.getMagicBtn().setTextColor(themeColors.getCorrectColor());
        view.getPracticeRightCountText().setTextColor(themeColors.getNormalTextColor());
        view.getPracticeErrorCountText().setTextColor(themeColors.getSelectedColor());
        view.getCommentInputPanel().setBackgroundResource(themeColors.getBackgroundDrawableRes());
        view.getLineView().setBackgroundColor(themeColors.getRightColor());
        view.getCommentInputView().setTextColor(themeColors.getUnfinishedColor());

        AnswerCardAdapter adapter =
                (AnswerCardAdapter) view.getCardRecyclerView().getAdapter();
        // The adapter and the section decoration get the new style only if they already exist.
        if (adapter != null) {
            adapter.setThemeStyle(style);
        }
        // 设置指定主题下的grouping头的颜色
        if (itemDecoration != null) {
            itemDecoration.setSectionColors(themeColors.getHeaderColor(),
                    themeColors.getSectionTextColor());
        }

        refreshIndicatorText();
        // The selected state of the buttons and icons follows night mode; the error-favor button
        // is updated only while it is visible.
        view.getMagicBtn().setSelected(style.isNight());
        if (view.getErrorFavor().getVisibility() == View.VISIBLE) {
            view.getErrorFavor().setSelected(style.isNight());
        }
        view.getPracticeRightCountImage().setSelected(style.isNight());
        view.getPracticeErrorCountImage().setSelected(style.isNight());
        view.getPracticeIndicatorImage().setSelected(style.isNight());
        view.getClearButton().setCompoundDrawablesWithIntrinsicBounds(themeColors.getMarkedIconRes(), 0, 0, 0);
        view.getClearButton().setTextColor(themeColors.getUnfinishedColor());
    }
}
