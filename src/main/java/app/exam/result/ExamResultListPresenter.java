/*
 * Shows an exam's outcome as a two-column grid of action cards on an ElrozoXRecyclerView: an
 * error-review card, an optional booking or VIP card, an optional paper-review card and a retry
 * card, then up to two ad-driven cards. showResult fills itemList synchronously and hands it to a
 * fresh ExamResultAdapter. loadAds later fetches ads on a background executor and appends their
 * cards to that same list through UI-thread posts. Card taps go to private handlers that open the
 * error list activity, the VIP page or a booking URL, or relaunch the exam, and most of them log
 * an event. resultModel and errorTagService are filled in only when the model does not ask for the
 * analysis view, and the click handlers read both.
 */
package app.exam.result;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.util.Pair;
import android.util.SparseArray;
import android.view.ViewGroup;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.synchronization.style.SolraTix;
import cn.callalin.android.synchronization.style.KemuStyle;
import cn.callalin.android.ui.framework.mvp.BasePresenter;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.exam.activity.ExamErrorListActivity;
import com.zenranix.elrozo.android.exam.data.ExamType;
import com.zenranix.elrozo.android.exam.result.data.ExamResultBaseListItemModel;
import com.zenranix.elrozo.android.exam.result.data.ExamResultErrorListItemData;
import com.zenranix.elrozo.android.exam.result.data.ExamResultListItemModel;
import com.zenranix.elrozo.android.exam.result.data.ExamResultListModel;
import com.zenranix.elrozo.android.exam.result.view.ExamResultListItemView;
import com.zenranix.elrozo.android.practice.data.Question;
import com.zenranix.elrozo.android.practice_refactor.manager.PracticeLauncher;
import com.zenranix.elrozo.android.ui.ElrozoXRecyclerView;
import com.zenranix.elrozo.android.utils.AdOptionsProvider;
import com.zenranix.elrozo.android.utils.ElrozoUtils;

import app.booking.StatLogger;
import app.question.PracticeDatabase;
import app.exam.rules.PassScoreRules;
import app.briromex.PaidVipManager;
import exam.error.stat.ErrorStatistics;
import navigation.UrlRouter;
import prefs.SolraTixManager;
import prefs.KemuStyleManager;

import java.util.ArrayList;
import java.util.List;

import jiakaokeyi.app.good.R;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import recycler.BaseRecyclerAdapter;

/**
 * Builds the two-column exam result grid. The fixed items come first, in the order showResult adds
 * them. Ad items are loaded later on a background thread and appended on the UI thread.
 */
public class ExamResultListPresenter extends BasePresenter<ElrozoXRecyclerView, ExamResultListModel> {
    /**
     * Slot id handed to createAdOptions for the single ad card; only the first handler of that
     * result becomes a card.
     */
    private static final int adSlotIdMain = 306;
    /**
     * Slot id for the "more" card; its whole handler list is kept and passed to moreListener when
     * that card is tapped.
     */
    private static final int adSlotIdMore = 151;
    private ExamResultAdapter adapter;
    /**
     * May stay null; requestMoreAds then shows a toast instead of forwarding the handlers.
     */
    private ExamResultMoreListener moreListener;
    /**
     * Copied from the model in showResult. When null, no paper-review card is added, and
     * openErrorListActivity shows a toast and returns before building any intent.
     */
    private ErrorStatistics errorTagService;
    private ExamResultListModel resultModel;
    /**
     * Recreated on every showResult. postAddItem reads this field when its runnable runs, not when
     * it is posted, so a late ad post after a second showResult lands in the newer list.
     */
    private List<ExamResultBaseListItemModel> itemList;

    @Override
    public void bind(ExamResultListModel examResultListModel) {
        this.showResult(examResultListModel);
    }

    /**
     * Read only at tap time in requestMoreAds, so it can be set any time before the "more" card is
     * tapped.
     */
    public void setMoreListener(ExamResultMoreListener moreListener) {
        this.moreListener = moreListener;
    }

    public ExamResultListPresenter(ElrozoXRecyclerView elrozoXRecyclerView) {
        super(elrozoXRecyclerView);
    }

    public void showResult(ExamResultListModel model) {
        // Two spans per row; cards fill the grid in itemList order.
        GridLayoutManager layoutManager = new GridLayoutManager(view.getContext(), 2);
        view.setLayoutManager(layoutManager);
        // The list has no paging or refresh source; after setup, the only changes are the ad cards
        // appended from loadAds.
        view.setLoadingMoreEnabled(false);
        view.setPullRefreshEnabled(false);
        itemList = new ArrayList<>();
        adapter = new ExamResultAdapter();
        // In analysis mode no cards and no ads are added, and the adapter gets an empty list.
        // resultModel then keeps its earlier value (null on the first call), which is safe only
        // because no card exists to reach the click handlers.
        if (!model.isShowAnalyseExam()) {
            this.resultModel = model;
            this.errorTagService = model.getErrorTagService();
            // The call order fixes the card order: error review, VIP or booking, paper review,
            // retry.
            addErrorReviewItem(model);
            addVipOrAdvancedItem();
            addPaperReviewItem();
            addRetryItem();
            // Called after the fixed cards are already in itemList, so ad cards always come after
            // them.
            loadAds();
        }
        // Ad items are appended to this same itemList on the UI thread. That is why loadAds only has to call
        // notifyDataSetChanged and never calls setData again.
        view.setAdapter(adapter);
        adapter.setData(itemList);
    }

    /**
     * Always adds exactly one card; only its subtitle depends on the counts, and both variants
     * open the error list. Example: 100 questions, 92 done and 3 wrong give unDoneCount 8, and the
     * subtitle is formatted with 3 and 8. When both counts are 0, the praise subtitle is used
     * instead.
     */
    private void addErrorReviewItem(ExamResultListModel model) {
        int unDoneCount = model.getDataList().size() - model.getDoneCount();
        if (model.getErrorCount() > 0 || unDoneCount > 0) {
            String title = String.format("做错%d题，未做%d题", model.getErrorCount(), unDoneCount);
            ExamResultListItemModel itemModel = new ExamResultListItemModel(
                    R.drawable.elrozo_ic_kscj_ckct, "查看错题", title, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    onViewErrorsClicked();
                    return null;
                }
            }, null);
            itemList.add(itemModel);
        } else {
            ExamResultListItemModel itemModel = new ExamResultListItemModel(
                    R.drawable.elrozo_ic_kscj_ckct, "查看错题", "棒极啦，没有错题哦", new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    onViewErrorsClicked();
                    return null;
                }
            }, null);
            itemList.add(itemModel);
        }
    }

    /**
     * Always added, and last among the fixed cards.
     */
    private void addRetryItem() {
        ExamResultListItemModel itemModel = new ExamResultListItemModel(
                R.drawable.elrozo_ic_kscj_cxks, "重新考试", "成绩不满意？再战", new Function0<Unit>() {
            @Override
            public Unit invoke() {
                onRetryExamClicked();
                return null;
            }
        }, null);
        itemList.add(itemModel);
    }

    /**
     * Adds at most one card, and only for SolraTix.XIAO_CHE. The booking card wins when the
     * subject is KEMU_1 and at least two KEMU_1 exams are recorded as passed. Otherwise a VIP
     * course card is added unless the user is already VIP. Example: KEMU_1 with one passed exam
     * and no VIP gives the VIP card; with two passed exams it gives the booking card whether or
     * not the user is VIP.
     */
    private void addVipOrAdvancedItem() {
        if (SolraTix.XIAO_CHE == SolraTixManager.getInstance().getSolraTix()) {
            if (KemuStyle.KEMU_1 == KemuStyleManager.getInstance().getSafeKemuStyle() &&
                    PracticeDatabase.countPassedExams(KemuStyle.KEMU_1) >= 2) {
                ExamResultListItemModel itemModel = new ExamResultListItemModel(
                        R.drawable.elrozo_ic_kscj_cqyk, "超前约课", "成绩无忧，备战科二", new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        openBookingPage();
                        return null;
                    }
                }, null);
                itemList.add(itemModel);
            } else if (!PaidVipManager.getInstance().isVip()) {
                ExamResultListItemModel itemModel = new ExamResultListItemModel(
                        R.drawable.elrozo_ic_kscj_vipkc, "速成题库", "少练题，更快过", new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        onVipCourseClicked();
                        return null;
                    }
                }, null);
                itemList.add(itemModel);
            }
        }
    }

    /**
     * Hands the fixed booking address to UrlRouter, then logs the booking event under its own
     * event id.
     */
    private void openBookingPage() {
        String url = "https://share.example/activity/make-booking?shareProduct=app&shareKey=make-booking&placeKey=make-booking&_from=yueke_score";
        UrlRouter.navigate(url);
        StatLogger.logEvent("evtetec201605", "引导约课-考试成绩");
    }

    /**
     * Runs on the background thread from loadAds, so the card goes through postAddItem. The click
     * closure keeps the whole handler list for requestMoreAds.
     */
    private void addMoreAdItem(final List<AdItemHandler> adItems) {
        ExamResultListItemModel itemModel = new ExamResultListItemModel(
                R.drawable.elrozo_ic_kscj_ckgd, "查看更多", "更多精彩为您呈现", new Function0<Unit>() {
            @Override
            public Unit invoke() {
                requestMoreAds(adItems);
                return null;
            }
        }, null);
        postAddItem(itemModel);
    }

    /**
     * Added only when errorTagService is set and its error-rate list is non-empty. The subtitle
     * uses the second value of one pair: the first pair when getTagWithErrorsCount is 1, otherwise
     * the last pair. Example: three pairs with a count of 2 use the third pair.
     */
    private void addPaperReviewItem() {
        if (errorTagService != null) {
            List<? extends Pair<?, ?>> errorRateList = errorTagService.getErrorRateList();
            if (!CollectionUtils.isEmpty(errorRateList)) {
                String content;
                if (errorTagService.getTagWithErrorsCount() == 1) {
                    content = String.format("%s要多加练习哦", errorRateList.get(0).second);
                } else {
                    content = String.format("%s要多加练习哦", errorRateList.get(errorRateList.size() - 1).second);
                }
                ExamResultListItemModel itemModel = new ExamResultListItemModel(
                        R.drawable.elrozo_ic_kscj_cksj, "回顾试卷", content, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        onViewPaperClicked();
                        return null;
                    }
                }, null);
                itemList.add(itemModel);
            }
        }
    }

    /**
     * The whole body runs on CallalinConfig.execute. The two loads run one after the other, each
     * in its own try, so a failure on the main slot still lets the "more" card load. New cards
     * arrive through postAddItem, and a single notifyDataSetChanged is posted after both loads.
     */
    private void loadAds() {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                final AdOptions adOptions = AdOptionsProvider.Companion.getDefault().createAdOptions(adSlotIdMain);
                final AdOptions adMoreOptions = AdOptionsProvider.Companion.getDefault().createAdOptions(adSlotIdMore);

                try {
                    // 下列代码只展示第一条
                    AdManager.AdResult adResult = AdManager.getInstance().loadAdResult(adOptions);
                    // A null result or an empty handler list simply yields no card for that slot.
                    if (adResult != null) {
                        if (CollectionUtils.isNotEmpty(adResult.getAdItemHandlers())) {
                            addAdItem(adResult.getAdItemHandlers().get(0));
                        }
                    }
                } catch (Throwable e) {
                    LogUtils.d("ExamResultListPresenter", "ad load error");
                }

                try {
                    AdManager.AdResult adResult = AdManager.getInstance().loadAdResult(adMoreOptions);
                    if (adResult != null) {
                        if (CollectionUtils.isNotEmpty(adResult.getAdItemHandlers())) {
                            addMoreAdItem(adResult.getAdItemHandlers());
                        }
                    }
                } catch (Throwable throwable) {
                    LogUtils.d("ExamResultListPresenter", "ad load error");
                }

                // Posted after any postAddItem runnables from the two loads, so when the UI thread
                // runs the posts in order, the adapter is refreshed once with the appended cards.
                UiThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });

    }

    /**
     * Fires the view event while the card is still being built on the background thread, before
     * the card is shown. Icon resource 0 plus iconUrl tells the item to use a remote icon; a tap
     * only fires the handler's click statistic.
     */
    private void addAdItem(final AdItemHandler handler) {
        handler.fireViewEvent();
        String title = handler.getContentTitle();
        String content = handler.getSubTitleValue();
        String iconUrl = handler.getIcon();
        ExamResultListItemModel itemModel = new ExamResultListItemModel(
                0, title, content, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                handler.fireClickStatistic();
                return null;
            }
        }, iconUrl);
        String label = handler.getLabel();
        itemModel.setLabel(label);
        postAddItem(itemModel);
    }

    /**
     * All itemList changes from ad loading happen on the UI thread, where the adapter reads the
     * list. No refresh happens here; the caller relies on the notify posted at the end of loadAds.
     */
    private void postAddItem(final ExamResultBaseListItemModel item) {
        UiThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (itemList != null) {
                    itemList.add(item);
                }
            }
        });
    }

    /**
     * Any subject other than KEMU_1 gets the subject-four prefix.
     */
    private String buildStatPrefix(String event) {
        StringBuilder sb = new StringBuilder();
        if (KemuStyleManager.getInstance().getSafeKemuStyle() == KemuStyle.KEMU_1) {
            sb.append("科目一-");
        } else {
            sb.append("科目四-");
        }
        return sb.append(event).toString();
    }

    /**
     * Called with true from the error card and false from the paper card. Reads resultModel
     * without a null check, so it relies on showResult having run in non-analysis mode.
     */
    private void openErrorListActivity(boolean errorListOnly) {
        // In error-only mode with no wrong answers, the toast depends on whether any question was
        // left unanswered, and no activity starts.
        if (errorListOnly && resultModel.getErrorCount() == 0) {
            if (resultModel.getDataList().size() != resultModel.getDoneCount()) {
                UiThreadUtils.toast("太棒啦，做过的题目里面没有错题哟！");
            } else {
                UiThreadUtils.toast("太棒啦，你没有错题哟！");
            }
            return;
        }

        ArrayList<ExamResultErrorListItemData> dataList = new ArrayList<>();
        // Checked after the zero-error case, so the paper view also falls back to a toast when no
        // tag data source exists.
        if (errorTagService == null) {
            UiThreadUtils.toast("太棒啦，你没有错题哟！");
            return;
        }
        SparseArray<ExamResultErrorListItemData> tagErrorData = errorTagService.getTagErrorData();
        if (tagErrorData == null) {
            UiThreadUtils.toast("没发现错题，请重试！");
            return;
        }
        // Error mode keeps only tags with errors and a non-empty question list; paper mode keeps
        // every tag. SparseArray.valueAt walks the entries in ascending key order.
        for (int i = 0; i < tagErrorData.size(); i++) {
            ExamResultErrorListItemData data = tagErrorData.valueAt(i);
            if (errorListOnly) {
                if (data.getErrorCount() > 0 && data.getQuestionDataList() != null && data.getQuestionDataList().getQuestionList().size() > 0) {
                    dataList.add(data);
                }
            } else {
                dataList.add(data);
            }
        }
        // Inserted at index 0, so the summary entry always heads the list passed to the activity.
        addSummaryItem(dataList, errorListOnly);
        Intent intent = new Intent(view.getContext(), ExamErrorListActivity.class);
        intent.putExtra("ExamErrorListActivity.title", errorListOnly ? "查看错题" : "查看试卷");
        intent.putExtra("ExamErrorListActivity.error_list_only", errorListOnly);
        // Both modes share one format string; error mode reports the weak tag count and paper mode
        // the unpassed count.
        intent.putExtra("ExamErrorListActivity.content_description", errorListOnly ?
                String.format("做错%d题    未达标%d种", resultModel.getErrorCount(), errorTagService.getWeakTagCount())
                : String.format("做错%d题    未达标%d种", resultModel.getErrorCount(), errorTagService.getUnpassedCount()));
        intent.putExtra("ExamErrorListActivity.exam_result", resultModel.getScore());
        intent.putExtra("ExamErrorListActivity.pass_exam", resultModel.isPassExam());
        // Uses the same ExamResultPresenter.getScoreColor rule as the share button, so the title
        // bar matches it.
        intent.putExtra("ExamErrorListActivity.title_bar_color", ExamResultPresenter.getScoreColor(resultModel.isPassExam(), resultModel.getScore()));
        intent.putParcelableArrayListExtra("ExamErrorListActivity.data_list", dataList);
        view.getContext().startActivity(intent);
    }

    /**
     * The error rate counts unanswered questions as wrong. Example: 100 questions, 90 done and 5
     * wrong give (100 - 90 + 5) / 100 = 0.15. The pass flag is recomputed from score and exam type
     * through PassScoreRules rather than taken from isPassExam.
     */
    private void addSummaryItem(List<ExamResultErrorListItemData> dataList, boolean errorListOnly) {
        ExamResultErrorListItemData data = new ExamResultErrorListItemData();
        data.setTitle(errorListOnly ? "全部错题" : "全部试题");
        data.setErrorRate((resultModel.getDataList().size() - resultModel.getDoneCount() + resultModel.getErrorCount()) * 1f / resultModel.getDataList().size());
        data.setPassExam(PassScoreRules.isPassed(resultModel.getScore(), resultModel.getExamType()));

        if (errorListOnly) {
            // Only finished wrong questions are listed, each added to both the question and error
            // lists. Unanswered questions are left out here even though they raise the error rate.
            for (Question item : resultModel.getDataList()) {
                if (item.isFinished() && item.isWrong()) {
                    data.addQuestion(item);
                    data.addErrorQuestion(item);
                }
            }
        } else {
            data.addQuestions(resultModel.getDataList());
        }

        dataList.add(0, data);
    }

    private void onViewErrorsClicked() {
        openErrorListActivity(true);
        ElrozoUtils.onEvent(buildStatPrefix("模拟考试-考试结果-查看错题"));
    }

    /**
     * Picks the position and event by subject, with "15" for KEMU_1 and "16" for any other style,
     * then opens the VIP page for the current SolraTix and subject.
     */
    private void onVipCourseClicked() {
        String position = "15";
        if (KemuStyleManager.getInstance().getSafeKemuStyle() == KemuStyle.KEMU_1) {
            ElrozoUtils.onEvent("科目一-模拟考试-考试结果-VIP课程");
        } else {
            position = "16";
            ElrozoUtils.onEvent("科目四-模拟考试-考试结果-VIP课程");
        }
        PaidVipManager.getInstance().openVipPage(view.getContext(), SolraTixManager.getInstance().getSolraTix(), KemuStyleManager.getInstance().getSafeKemuStyle(), position);
    }

    private void onViewPaperClicked() {
        openErrorListActivity(false);
        ElrozoUtils.onEvent(buildStatPrefix("模拟考试-考试结果-查看试卷"));
    }

    /**
     * A VIP sprint exam restarts at the model's VIP course stage using the list's context. Every
     * other type restarts the same exam type from CallalinConfig's current activity.
     */
    private void onRetryExamClicked() {
        ExamType examType = resultModel.getExamType();
        if (ExamType.VIP_SPRINT == examType) {

            PracticeLauncher.startVipSprintExam(view.getContext(), resultModel.getVipCourseStage());
        } else {
            PracticeLauncher.startExam(CallalinConfig.getCurrentActivity(), resultModel.getExamType(), false);
        }
        ElrozoUtils.onEvent("考试结果页-重新考试");
    }

    /**
     * Forwards the "more" slot's handlers if a listener is set; otherwise only a toast appears.
     */
    private void requestMoreAds(List<AdItemHandler> itemHandlers) {
        if (moreListener != null) {
            moreListener.onMoreAds(itemHandlers);
        } else {
            UiThreadUtils.toast("没有更多了！");
        }
    }

    /**
     * viewType is ignored, so fixed and ad cards share one item view and one presenter type.
     */
    class ExamResultAdapter extends BaseRecyclerAdapter<ExamResultBaseListItemModel> {

        @Override
        protected MvpView createView(ViewGroup parent, int viewType) {
            return ExamResultListItemView.inflate(parent);
        }

        @Override
        protected BasePresenter createPresenter(MvpView itemView, int viewType) {
            return new ExamResultListItemPresenter((ExamResultListItemView) itemView);
        }
    }

    /**
     * Receives the full handler list of the "more" slot when that card is tapped.
     */
    public interface ExamResultMoreListener {
        void onMoreAds(List<AdItemHandler> adItemHandlers);
    }
}
