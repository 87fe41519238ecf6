/*
 * Title toolbar for an exam that shows a countdown in the title. The constructor writes the full
 * exam time, onBind starts a CountdownThread that reports each new text through onText, and the
 * same timer is handed to an ExamTimerBridge that the page uses for its lifecycle.
 */
package practice.presenter;

import practice.callback.PracticeCallbacks.ActionListener;
import practice.callback.PracticeCallbacks.PageLifecycle;
import practice.callback.PracticeCallbacks.TextListener;
import practice.helper.ExamTimerBridge;

import countdown.CountdownThread;

import app.exam.rules.PassScoreRules;

import com.zenranix.elrozo.android.practice_refactor.view.toolbar.TitleToolBar;
import com.zenranix.elrozo.android.utils.TimeFormatUtils;

public class ExamToolBarPresenter extends TitleToolBarPresenter implements TextListener {

    private ActionListener timerListener;
    private CountdownThread timer;
    private ExamTimerBridge timerBridge = new ExamTimerBridge();

    public ExamToolBarPresenter(TitleToolBar titleToolBar) {
        super(titleToolBar);
        int remainingTime = PassScoreRules.getExamTime2();
        titleToolBar.getTitleText().setText(String.format("倒计时%s", TimeFormatUtils.formatTime(remainingTime)));
    }

    @Override
    public void onBind() {
        super.onBind();
        // Cancelling the previous timer keeps a second bind from leaving two countdowns writing to
        // the title.
        if (timer != null) {
            timer.cancel();
        }
        // timerListener is read here, so setTimerListener must come before onBind for the timer to
        // receive it.
        timer = new CountdownThread(PassScoreRules.getExamTime2(), this.timerListener, this);
        timer.start();

        timerBridge.setTimer(timer);
    }

    @Override
    public boolean hasTimer() {
        return true;
    }

    @Override
    public void setTimerListener(ActionListener timerListener) {
        this.timerListener = timerListener;
    }

    @Override
    public PageLifecycle getTimerCallback() {
        return timerBridge;
    }

    @Override
    public void onText(final String text) {
        // Posting moves the update onto the view's UI thread, so onText can be called from other
        // threads.
        toolBar.post(new Runnable() {
            @Override
            public void run() {
                toolBar.getTitleText().setText(String.format("倒计时%s", text));
            }
        });
    }

    @Override
    boolean isExam() {
        return true;
    }

    @Override
    public void reset() {
        // do nothing
    }
}
