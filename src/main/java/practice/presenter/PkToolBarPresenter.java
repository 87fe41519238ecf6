/*
 * Toolbar presenter for a PK exam screen that shows a countdown, the current score and the user's
 * avatar. The constructor shows the full exam time; onBind starts a CountdownThread whose texts
 * arrive in onText and wraps it in an ExamTimerBridge for the page lifecycle, while scores come in
 * through the IndexListener that getScoreListener exposes. There is no switch group and no title
 * to show or hide, so those methods do nothing, and getTitle returns the time text as it is
 * currently shown.
 */
package practice.presenter;

import practice.callback.PracticeCallbacks;
import practice.callback.PracticeCallbacks.ActionListener;
import practice.callback.PracticeCallbacks.IndexListener;
import practice.callback.PracticeCallbacks.StateListener;
import practice.callback.PracticeCallbacks.TextListener;
import practice.helper.ExamTimerBridge;

import android.view.View;

import cn.callalin.android.account.AccountManager;

import countdown.CountdownThread;

import app.exam.rules.PassScoreRules;

import app.practice.theme.ThemeStyleFactory;

import add.ColorStyleBuilder;

import com.zenranix.elrozo.android.practice_refactor.theme.data.ThemeStyle;
import com.zenranix.elrozo.android.practice_refactor.view.toolbar.PkToolBar;
import com.zenranix.elrozo.android.utils.TimeFormatUtils;

public class PkToolBarPresenter extends ToolBarPresenter<PkToolBar> implements TextListener {

    private ActionListener timerListener;
    private CountdownThread timer;
    private ExamTimerBridge timerBridge = new ExamTimerBridge();

    /**
     * Shows the index as a whole score, so an index of 85 shows as 85分.
     */
    private IndexListener scoreListener = new IndexListener() {
        @Override
        public void onIndexChanged(int index) {
            toolBar.getPkExamResultText().setText(String.format("%d分", index));
        }
    };

    public PkToolBarPresenter(PkToolBar pkToolBar) {
        super(pkToolBar);
        int remainingTime = PassScoreRules.getExamTime2();
        pkToolBar.getPkExamTimeText().setText(TimeFormatUtils.formatTime(remainingTime));
    }

    @Override
    public void onBind() {
        super.onBind();
        // timerListener is captured when the thread is built, so setTimerListener has to run
        // before onBind.
        timer = new CountdownThread(PassScoreRules.getExamTime2(), timerListener, this);
        timer.start();

        timerBridge.setTimer(timer);

        // The avatar is set only for a logged-in user; otherwise the view keeps what it already
        // had.
        if (AccountManager.getInstance().isLogin()) {
            toolBar.getPkUserHeaderMe().displayImage(AccountManager.getInstance().getCurrentUser().getAvatar(), 0);
        }

        toolBar.getPracticeBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backListener != null) {
                    backListener.onBackPressed();
                }
            }
        });
    }

    @Override
    public void setSwitchListener(StateListener switchListener) {
        // do nothing
    }

    @Override
    public void setTimerListener(ActionListener timerListener) {
        this.timerListener = timerListener;
    }

    @Override
    public IndexListener getScoreListener() {
        return scoreListener;
    }

    @Override
    public PracticeCallbacks.PageLifecycle getTimerCallback() {
        return timerBridge;
    }

    @Override
    public boolean hasSwitchGroup() {
        return false;
    }

    @Override
    public boolean hasTimer() {
        return true;
    }

    @Override
    public void showTitle() {
        // do nothing
    }

    @Override
    public void hideTitle() {
        // do nothing
    }

    @Override
    public void onThemeChanged(ThemeStyle themeStyle) {
        ColorStyleBuilder builder = ThemeStyleFactory.createNavIconStyle(themeStyle);
        toolBar.setBackgroundResource(builder.getColorRes());
        toolBar.getPracticeBack().setImageResource(builder.getIconRes());
        toolBar.getPkTips().setTextColor(builder.getTextColor());
        toolBar.getPkExamTimeText().setTextColor(builder.getTextColor());
        // The time and score labels take their leading icons from the builder's shadow and ripple
        // resources, with no top, right or bottom drawable.
        toolBar.getPkExamTimeText().setCompoundDrawablesWithIntrinsicBounds(builder.getShadowRes(), 0, 0, 0);
        toolBar.getPkExamResultText().setTextColor(builder.getTextColor());
        toolBar.getPkExamResultText().setCompoundDrawablesWithIntrinsicBounds(builder.getRippleRes(), 0, 0, 0);
        toolBar.getBottomLine().setBackgroundColor(builder.getLabelRes());
    }

    @Override
    public void onText(final String title) {
        // Posts to the view's UI thread like the exam toolbar, but puts the text on the time label
        // as given, with no prefix.
        toolBar.post(new Runnable() {
            @Override
            public void run() {
                toolBar.getPkExamTimeText().setText(title);
            }
        });
    }

    @Override
    public String getTitle() {
        // Reads back the label, so before the first tick this is the formatted full exam time set
        // by the constructor.
        return toolBar.getPkExamTimeText().getText().toString();
    }

    @Override
    public void reset() {
        //do nothing
    }
}
