/*
 * Shows the exam result as a non-cancelable dialog. refreshContent sorts the ExamProgress into one
 * of five result states by pass score and by whether every question was answered. That state
 * drives the title style, the three number slots and their labels, the button layout and which ad
 * position initAd loads. A loaded ad image replaces the background and reports view and click
 * statistics, while buttons report submit or continue through ResultActionListener and then
 * dismiss.
 */
package dialog.result;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CloseUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.view.AdImageView;

import com.zenranix.elrozo.android.dialog.SafeDialogFragment;
import com.zenranix.elrozo.android.exam.data.ExamType;
import com.zenranix.elrozo.android.utils.AdOptionsProvider;

import jiakaokeyi.app.good.R;

import app.question.PracticeDatabase;

import app.exam.rules.PassScoreRules;

import prefs.KemuStyleManager;

/**
 * 考试结果对话框
 */
public class ExamResultDialog extends SafeDialogFragment {

    /**
     * Set by showResult before the dialog is created; when it is null, refreshContent leaves every
     * view as inflated.
     */
    private ExamProgress progress;

    private TextView titleView;
    private AdImageView bgImage;

    private Button okBtn;
    private View twoBtnMask;
    private Button leftBtn;
    private Button rightBtn;

    // 最上面TextView对应的描述
    private TextView topDescText;
    // 中间TextView对应的描述
    private TextView middleDescText;

    // 上方TextView表示做题数量
    private TextView scoreText;
    // 下方TextView表示得分
    private TextView doneText;
    // 中间TextView表示错题数量
    private TextView errorText;

    /**
     * Holds one of the STATE_ values chosen in refreshContent and read by initAd; it stays 0,
     * which equals STATE_INCOMPLETE, when progress is null.
     */
    private int resultState;

    private ObjectAnimator fadeAnimator;

    /**
     * Pass or fail comes from PassScoreRules, the incomplete states mean doneCount is below
     * totalCount, and a failed unfinished exam splits by retryAllowed.
     */
    private static final int STATE_FAILED_UNDONE = 1;
    private static final int STATE_INCOMPLETE_RETRY = 2;
    private static final int STATE_PASS = 3;
    private static final int STATE_FAIL = 4;
    private static final int STATE_INCOMPLETE = 0;

    // Dialog控件
    private View contentView;
    private ResultActionListener listener;

    /**
     * These equal 1, 2 and 3 like the result states; setupTwoButtons uses STATE_ALT_1 as the
     * submit tag and STATE_ALT_2 as the continue tag, and also compares resultState with
     * STATE_ALT_2.
     */
    private static final int STATE_ALT_1 = 1;
    private static final int STATE_ALT_2 = 2;
    private static final int STATE_ALT_3 = 3;

    /**
     * Hands progress and listener over through fields rather than arguments, and turns off cancel
     * so the dialog closes only through its buttons.
     */
    public static ExamResultDialog showResult(ExamProgress examProgress, ResultActionListener listener,
                                              FragmentManager fragmentManager) {
        ExamResultDialog examResultDialog = new ExamResultDialog();
        examResultDialog.progress = examProgress;
        examResultDialog.listener = listener;
        examResultDialog.setCancelable(false);
        examResultDialog.show(fragmentManager, null);
        return examResultDialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.elrozo__dialog);
        contentView = View.inflate(getActivity(), R.layout.dialog_exam_dialog, null);
        // Views must be bound before refreshContent fills them, and refreshContent must run before
        // initAd because initAd reads the resultState it sets.
        bindViews(contentView);
        refreshContent();
        initAd();
        // The content is as wide as the display in pixels and fills the height.
        dialog.setContentView(contentView, new ViewGroup.LayoutParams(
                CloseUtils.getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.MATCH_PARENT));
        return dialog;
    }

    private void initAd() {
        // FAILED_UNDONE loads ad position 316; PASS and INCOMPLETE load 350 only when
        // PracticeDatabase.countExams reports at least two for the current kemu style; FAIL and
        // INCOMPLETE_RETRY load none.
        if (STATE_FAILED_UNDONE == resultState) {
            loadAd(316);
        } else if (STATE_PASS == resultState || resultState == STATE_INCOMPLETE) {
            if (PracticeDatabase.countExams(KemuStyleManager.getInstance().getSafeKemuStyle()) >= 2) {
                loadAd(350);
            }
        }
    }

    /**
     * 加载广告
     *
     * @param adPosition 广告位
     */
    private void loadAd(final int adPosition) {
        // The ad is loaded synchronously inside the Runnable given to CallalinConfig.execute. Only
        // the first handler is used, and only if it has an image; any Throwable is logged, so the
        // default background stays.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AdOptions adOptions = AdOptionsProvider.getDefault().createAdOptions(adPosition);
                    // 同步加载广告数据
                    AdManager.AdResult adResult = AdManager.getInstance().loadAdResult(adOptions);
                    // 判断是否有数据
                    if (adResult != null && !CollectionUtils.isEmpty(adResult.getAdItemHandlers())) {
                        // 判断是否有图片，有些广告位是文字广告
                        if (adResult.getAdItemHandlers().get(0).getFirstImage() != null) {
                            // 显示广告数据
                            showAdImage(adResult.getAdItemHandlers().get(0));
                        }
                    }
                } catch (Throwable e) {
                    LogUtils.debugThrowable("默认替换", e);
                }
            }
        });
    }

    private void showAdImage(final AdItemHandler adItemHandler) {
        // View updates go through UiThreadUtils.post; the view event fires when the image is set,
        // and a tap only records the click statistic.
        UiThreadUtils.post(new Runnable() {
            @Override
            public void run() {

                adItemHandler.fireViewEvent();

                bgImage.setImageByUrl(adItemHandler.getFirstImage().getImage());

                bgImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adItemHandler.fireClickStatistic();
                    }
                });
            }
        });
    }

    private void bindViews(View contentView) {
        titleView = contentView.findViewById(R.id.exam_dialog_title);
        bgImage = contentView.findViewById(R.id.exam_dialog_bg_img);
        // scoreText is the top slot, errorText the middle and doneText the bottom; refreshContent
        // puts counts in the top and middle slots and the score in the bottom.
        scoreText = contentView.findViewById(R.id.top_text);
        doneText = contentView.findViewById(R.id.bottom_text);
        errorText = contentView.findViewById(R.id.middle_text);
        okBtn = contentView.findViewById(R.id.ok_btn);
        twoBtnMask = contentView.findViewById(R.id.two_btn_mask);
        leftBtn = contentView.findViewById(R.id.left_btn);
        rightBtn = contentView.findViewById(R.id.right_btn);
        topDescText = contentView.findViewById(R.id.top_text_desc);
        middleDescText = contentView.findViewById(R.id.middle_text_desc);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // contentView exists once onCreateDialog has run, and the width is reset to the current
        // display width so the dialog still spans the screen after a rotation.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = ((WindowManager) CallalinConfig.getContext()
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        contentView.setLayoutParams(layoutParams);
    }

    @Override
    public void onDestroyView() {
        // Cancelling before super stops the repeating fade from animating a view that is being
        // torn down.
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
            fadeAnimator = null;
        }
        super.onDestroyView();
    }

    /**
     * 刷新页面内容
     */
    private void refreshContent() {
        if (progress != null) {
            int score = progress.getScore();
            // 未完成题数
            int unfinishedCount = progress.getTotalCount() - progress.getDoneCount();
            String textTop = "";
            String textDone = "";
            String textError = "";

            // 是否得分合格
            boolean isPass = PassScoreRules.isPassed(score, progress.examType);
            if (isPass) {
                applyPassStyle(true);
                // Passed with total 100, done 90, score 92 and 3 errors: STATE_INCOMPLETE, with
                // slots top 10, middle 3 and bottom 92.
                if (progress.getDoneCount() < progress.getTotalCount()) {
                    // 未完成
                    resultState = STATE_INCOMPLETE;
                    textTop = "" + unfinishedCount;
                    textDone = "" + score;
                    textError = "" + progress.getErrorCount();
                } else {
                    // 已完成
                    resultState = STATE_PASS;
                    textTop = "" + progress.getTotalCount();
                    textDone = "" + score;
                    textError = "" + progress.getErrorCount();
                }
            } else {
                applyPassStyle(false);
                // The error count goes to the middle slot for every failing state except
                // FAILED_UNDONE, which overwrites it below.
                textError = "" + progress.getErrorCount();
                // Failed with total 100, done 80, score 70 and 15 errors, no retry:
                // STATE_FAILED_UNDONE puts 15 errors on top and 20 unanswered in the middle, and
                // updateDescLabels swaps the labels to match.
                if (progress.getDoneCount() < progress.getTotalCount()) {
                    //判断是否支持续做
                    if (progress.retryAllowed) {
                        // 未完成
                        resultState = STATE_INCOMPLETE_RETRY;
                        textTop = "" + unfinishedCount;
                        textDone = "" + score;
                    } else {
                        // 未完成且不支持续做
                        resultState = STATE_FAILED_UNDONE;
                        //未做题数
                        textError = "" + unfinishedCount;
                        //得分
                        textDone = "" + score;
                        //错题数
                        textTop = "" + progress.getErrorCount();
                    }

                } else {
                    // 已完成
                    resultState = STATE_FAIL;
                    textTop = "" + progress.getTotalCount();
                    textDone = "" + score;
                }
            }

            // All three updates key on resultState, so a new state needs a case in each switch, or
            // its buttons and labels are left as inflated.
            updateButtons(resultState);
            updateDescLabels(resultState);
            updateScoreText(textTop, textDone, textError, resultState);

            // Set in every state, but okBtn is only visible for PASS and FAIL.
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSubmit();
                    }
                    dismiss();
                }
            });
        }
    }

    /**
     * 更新描述标签
     * @param resultState 结果状态
     */
    private void updateDescLabels(int resultState) {
        // A state with no case leaves both labels untouched.
        switch (resultState) {
            case STATE_INCOMPLETE:
            case STATE_INCOMPLETE_RETRY:
                topDescText.setText("未答题数");
                middleDescText.setText("错题数");
                break;
            case STATE_FAILED_UNDONE:
                topDescText.setText("错题数");
                middleDescText.setText("未做题数");
                break;
            case STATE_PASS:
            case STATE_FAIL:
                topDescText.setText("答题数");
                middleDescText.setText("错题数");
                break;
        }
    }

    /**
     * 更新按钮显示
     * @param resultState 结果状态
     */
    private void updateButtons(int resultState) {
        // Unfinished states show the two-button row and hide okBtn; finished ones show only okBtn,
        // labelled for submitting.
        switch (resultState) {
            case STATE_INCOMPLETE:
            case STATE_FAILED_UNDONE:
            case STATE_INCOMPLETE_RETRY:
                okBtn.setVisibility(View.GONE);
                twoBtnMask.setVisibility(View.VISIBLE);
                setupTwoButtons(resultState);
                break;
            case STATE_PASS:
            case STATE_FAIL:
                okBtn.setVisibility(View.VISIBLE);
                twoBtnMask.setVisibility(View.GONE);
                okBtn.setText("现在交卷");
                break;
        }
    }

    /**
     * 设置两个按钮的显示
     * @param resultState 结果状态
     */
    private void setupTwoButtons(int resultState) {
        // The tags carry the meaning, not the button: 1 means submit and 2 means continue, and
        // each click handler reads whichever tag its view holds.
        final int tagA = STATE_ALT_1, tagB = STATE_ALT_2;
        // STATE_ALT_2 equals STATE_INCOMPLETE_RETRY, so both incomplete states put submit on the
        // left; STATE_FAILED_UNDONE puts continue on the left.
        if (resultState == STATE_INCOMPLETE || STATE_ALT_2 == resultState) {
            leftBtn.setText("现在交卷");
            rightBtn.setText("继续答题");
            leftBtn.setTag(tagA);
            rightBtn.setTag(tagB);
        } else {
            leftBtn.setText("继续答题");
            rightBtn.setText("现在交卷");
            leftBtn.setTag(tagB);
            rightBtn.setTag(tagA);
        }

        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Object tag = v.getTag();
                // The tag is always an Integer set just above, so the unboxing cast holds.
                int code = (Integer)tag;
                if (listener != null) {
                    if (tagA == code) {
                        listener.onSubmit();
                    } else {
                        listener.onContinueExam();
                    }
                }
                // Dismisses even when no listener is set.
                dismiss();
            }
        });
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Object tag = v.getTag();
                int code = (Integer)tag;
                if (listener != null) {
                    if (tagA == code) {
                        listener.onSubmit();
                    } else {
                        listener.onContinueExam();
                    }
                }
                dismiss();
            }
        });
    }

    /**
     * 更新分数文本
     * @param textTop 上方文本
     * @param textDone 得分
     * @param textError 中间文本
     * @param resultState 结果状态
     */
    private void updateScoreText(String textTop, String textDone, String textError, int resultState) {
        scoreText.setText(textTop);
        doneText.setText(textDone);
        errorText.setText(textError);
        // FAILED_UNDONE turns the top slot red and pulses it: alpha goes from 1 to 0 to 1 over
        // 1500 ms, repeated 999 times, so about 1000 cycles or 25 minutes unless cancelled.
        if (resultState == STATE_FAILED_UNDONE) {
            scoreText.setTextColor(Color.parseColor("#F24451"));

            ObjectAnimator anim = ObjectAnimator.ofFloat(scoreText, "alpha", 1f, 0f, 1f);
            anim.setDuration(1500);
            anim.setRepeatCount(999);
            anim.start();
            fadeAnimator = anim;
        } else {
            // Other states set the dark text color explicitly.
            scoreText.setTextColor(Color.parseColor("#333333"));
        }
    }

    /**
     * Swaps the background art, button backgrounds and title text and color between the pass and
     * fail looks; the left button keeps the same white shape in both.
     */
    private void applyPassStyle(boolean isPass) {
        if (isPass) {
            bgImage.setImageResource(R.drawable.elrozo_pic_mnks_cjhg_tangchuang);
            okBtn.setBackgroundResource(R.drawable.practice_confirm_btn_bg);
            leftBtn.setBackgroundResource(R.drawable.courseware__round_corner_white_shape);
            rightBtn.setBackgroundResource(R.drawable.practice_confirm_btn_bg);

            titleView.setTextColor(Color.parseColor("#0588EC"));
            titleView.setText("成绩合格");
        } else {
            bgImage.setImageResource(R.drawable.elrozo_pic_mnks_cjbhg_tangchuang);
            okBtn.setBackgroundResource(R.drawable.practice_confirm_btn_bg_red);
            leftBtn.setBackgroundResource(R.drawable.courseware__round_corner_white_shape);
            rightBtn.setBackgroundResource(R.drawable.practice_confirm_btn_bg_red);

            titleView.setTextColor(Color.parseColor("#F24451"));
            titleView.setText("成绩不合格");
        }
    }

    /**
     * Immutable snapshot of the exam passed into showResult; refreshContent reads examType and
     * retryAllowed through the fields directly and the rest through getters.
     */
    public static class ExamProgress {
        private int totalCount;
        private int errorCount;
        private int doneCount;
        private int score;
        private ExamType examType;
        private boolean retryAllowed;

        public ExamProgress(int totalCount, int errorCount, int doneCount, int score, boolean retryAllowed,
                            ExamType examType) {
            this.totalCount = totalCount;
            this.errorCount = errorCount;
            this.doneCount = doneCount;
            this.score = score;
            this.retryAllowed = retryAllowed;
            this.examType = examType;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public int getErrorCount() {
            return errorCount;
        }

        public int getDoneCount() {
            return doneCount;
        }

        public int getScore() {
            return score;
        }

        public boolean isRetryAllowed() {
            return retryAllowed;
        }

        public ExamType getExamType() {
            return examType;
        }
    }

    /**
     * onSubmit comes from okBtn or the submit-tagged button and onContinueExam from the
     * continue-tagged one; dismiss follows either call.
     */
    public interface ResultActionListener {
        void onSubmit();

        void onContinueExam();
    }
}
