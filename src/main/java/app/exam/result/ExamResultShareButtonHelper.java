/*
 * Chooses the text, color and tap action of the result page's share button from the pass state,
 * VIP status, SolraTix and two trigger checks. The constructor only wires the click listener; the
 * caller then calls refreshState and reads the text, color and listener once onStateUpdated fires.
 * For a passed exam the state is set and the callback called synchronously; for a failed exam both
 * happen later on the main thread through an RxJava Observable. The listener reads passed,
 * buttonMode and shareMode when tapped, so it follows the latest refresh.
 */
package app.exam.result;

import android.view.View;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.moon.MoonManager;
import cn.callalin.android.moon.event.AlwaysRunEvent;
import cn.callalin.android.moon.event.TimingLoopEvent;
import cn.callalin.android.synchronization.style.SolraTix;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.zenranix.elrozo.android.utils.ElrozoUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import app.briromex.PaidVipManager;
import app.exam.ui.ExamResultFragment;
import dayrunner.DayRunnerManager;
import prefs.SolraTixManager;
import prefs.KemuStyleManager;

public class ExamResultShareButtonHelper {
    /**
     * Key of the DayRunnerTask that gates the pass-rate state; once it is marked done, later
     * refreshes skip that state.
     */
    private static final String FIRST_PASSED_KEY = "ExamResultShareButtonHelper.first_passed";
    /**
     * Shared by the TimingLoopEvent checked during refresh and the AlwaysRunEvent fired on a lucky
     * tap.
     */
    private static final String LUCKY_EVENT_KEY = "mc-cheshentequanlibaorukou";
    /**
     * Values stored in buttonMode, which is read only when the exam was passed.
     */
    private static final int STATE_PLAIN = 0;
    private static final int STATE_LUCKY = 1;
    private static final int STATE_PASS_RATE = 2;

    /**
     * Values stored in shareMode for the failed path. MODE_DEFAULT equals STATE_PLAIN, so before
     * any refresh a passed tap falls through to sharing.
     */
    private static final int MODE_DEFAULT = 0;
    private static final int MODE_ALT = 1;

    private CharSequence buttonText;
    private int titleColor;
    private int buttonMode = MODE_DEFAULT;
    private int shareMode = MODE_DEFAULT;
    private View.OnClickListener onClickListener;

    private ExamResultFragment navigator;
    private boolean passed;
    private int score;

    /**
     * buttonText and titleColor stay null and 0 until refreshState runs.
     */
    public ExamResultShareButtonHelper(ExamResultFragment navigator, boolean passed, int score, boolean hasRemainBought) {
        this.navigator = navigator;
        this.passed = passed;
        this.score = score;
        initClickListener();
    }

    private void updateButtonState(final ShareButtonCallback callback) {
        titleColor = ExamResultPresenter.getScoreColor(passed, score);
        if (passed) {
            // from may return null; the null check then skips straight to the lucky or plain
            // state.
            DayRunnerManager.DayRunnerTask dayRunnerTask = DayRunnerManager.DayRunnerTask.from(CallalinConfig.getContext(), FIRST_PASSED_KEY);
            if (!PaidVipManager.getInstance().isVip()
                    && SolraTix.XIAO_CHE == SolraTixManager.getInstance().getSolraTix()
                    && dayRunnerTask != null && !dayRunnerTask.isDone()) {
                buttonMode = STATE_PASS_RATE;
                buttonText = "预测通过率";
                // Marked done during the refresh rather than on tap, so a later refresh takes the
                // other branches even if this button was never pressed.
                dayRunnerTask.markDone();
            } else if (MoonManager.getInstance().isTrigger(CallalinConfig.getContext(), new TimingLoopEvent(LUCKY_EVENT_KEY, 3))) {
                buttonText = "车神奖励";
                buttonMode = STATE_LUCKY;
            } else {
                buttonText = "炫耀一下";
                buttonMode = STATE_PLAIN;
            }
            if (callback != null) {
                callback.onStateUpdated();
            }
        } else {
            // Emits a single true on the io scheduler and handles it on the main thread. The value
            // is ignored: the consumer re-reads pass, VIP and SolraTix state. The error consumer
            // falls back to the plain comfort text so the callback still fires.
            Observable
                    .create(new ObservableOnSubscribe<Boolean>() {
                        @Override
                        public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                            emitter.onNext(true);
                            emitter.onComplete();
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (!passed && !PaidVipManager.getInstance().isVip()
                                    && SolraTix.XIAO_CHE == SolraTixManager.getInstance().getSolraTix()) {
                                buttonText = "火速提分";
                                shareMode = MODE_ALT;
                            } else {
                                buttonText = "求安慰";
                                shareMode = MODE_DEFAULT;
                            }
                            if (callback != null) {
                                callback.onStateUpdated();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            buttonText = "求安慰";
                            shareMode = MODE_DEFAULT;
                            if (callback != null) {
                                callback.onStateUpdated();
                            }
                            LogUtils.e("jdoe", "call: ", throwable);
                        }
                    });
        }
    }

    /**
     * Built once in the constructor; the branch taken depends on the fields as they stand at tap
     * time.
     */
    private void initClickListener() {
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (passed) {
                    if (buttonMode == STATE_PASS_RATE) {
                        openVipCourse();
                    } else if (buttonMode == STATE_LUCKY) {
                        // A lucky tap fires the AlwaysRunEvent under the same key used for the
                        // trigger check.
                        MoonManager.getInstance().trigger(CallalinConfig.getContext(), new AlwaysRunEvent(LUCKY_EVENT_KEY));
                        ElrozoUtils.onEvent("首页考试结果页面－车神奖励");
                    } else {
                        // 分享
                        navigator.shareByChannel("");
                        ElrozoUtils.onEvent("首页考试结果页面－炫耀一下");
                    }
                } else {
                    if (shareMode == MODE_ALT) {
                        openVipCourse();
                    } else {
                        // 分享
                        navigator.shareByChannel("");
                        ElrozoUtils.onEvent("首页考试结果页面－越战越勇");
                    }
                }
            }
        };
    }

    /**
     * Any subject other than KEMU_1 uses the subject-four event and position. The page is opened
     * with the application context from CallalinConfig, not an activity.
     */
    private void openVipCourse() {
        String position;
        String event;

        KemuStyle kemuStyle = KemuStyleManager.getInstance().getSafeKemuStyle();
        if (kemuStyle == KemuStyle.KEMU_1) {
            position = "25";
            event = "科目一-模拟考试-考试结果-VIP顶部按钮";
        } else {
            position = "26";
            event = "科目四-模拟考试-考试结果-VIP顶部按钮";
        }
        ElrozoUtils.onEvent(event);
        PaidVipManager.getInstance().openVipPage(CallalinConfig.getContext(),
                SolraTixManager.getInstance().getSolraTix(),
                kemuStyle, position);
    }

    public void refreshState(ShareButtonCallback callback) {
        updateButtonState(callback);
    }

    public CharSequence getButtonText() {
        return buttonText;
    }

    public int getButtonColor() {
        return titleColor;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public interface ShareButtonCallback {
        void onStateUpdated();
    }
}
