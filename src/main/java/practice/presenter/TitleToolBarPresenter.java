/*
 * Presenter for a plain title toolbar with back and theme buttons, and the parent of the exam
 * toolbar. onBind wires back to the shared backListener and the theme button to showAnswerSheet,
 * so subclasses that override onBind must call super to keep both. The title is set and read
 * straight from the title view, and onThemeChanged restyles the bar from the content text style.
 * There is no timer, score or switch here, so those members return null or false or do nothing.
 */
package practice.presenter;

import practice.callback.PracticeCallbacks.ActionListener;
import practice.callback.PracticeCallbacks.IndexListener;
import practice.callback.PracticeCallbacks.PageLifecycle;
import practice.callback.PracticeCallbacks.StateListener;

import android.view.View;

import app.practice.theme.ThemeStyleFactory;

import com.zenranix.elrozo.android.practice_refactor.theme.data.ThemeStyle;
import com.zenranix.elrozo.android.practice_refactor.view.toolbar.TitleToolBar;

import add.TitleStyleBuilder;

/**
 * 标题的TooBar
 */
public class TitleToolBarPresenter extends SwitchableToolBarPresenter<TitleToolBar> {

    public TitleToolBarPresenter(TitleToolBar titleToolBar) {
        super(titleToolBar);
    }

    @Override
    public void onBind() {
        super.onBind();

        toolBar.getPracticeBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backListener != null) {
                    backListener.onBackPressed();
                }
            }
        });

        toolBar.getThemeSwitch().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAnswerSheet();
            }
        });
    }

    /**
     * Overwrites whatever text is shown, including a countdown that a subclass writes into the
     * same view.
     */
    public void setTitle(String title) {
        toolBar.getTitleText().setText(title);
    }

    @Override
    public void setSwitchListener(StateListener switchListener) {
        // do nothing
    }

    @Override
    public void setTimerListener(ActionListener timerListener) {
        // do nothing
    }

    @Override
    public IndexListener getScoreListener() {
        return null;
    }

    @Override
    public PageLifecycle getTimerCallback() {
        return null;
    }

    @Override
    public boolean hasSwitchGroup() {
        return false;
    }

    @Override
    public boolean hasTimer() {
        return false;
    }

    @Override
    public String getTitle() {
        // Returns the live text of the title view, so it reflects the last setTitle call or any
        // text a subclass put there.
        return toolBar.getTitleText().getText().toString();
    }

    @Override
    public void showTitle() {
        toolBar.getTitleText().setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTitle() {
        toolBar.getTitleText().setVisibility(View.GONE);
    }

    @Override
    boolean isExam() {
        // False here; ExamToolBarPresenter overrides it to true, which changes what the style
        // dialog is told.
        return false;
    }

    @Override
    public void onThemeChanged(ThemeStyle themeStyle) {
        TitleStyleBuilder builder = ThemeStyleFactory.createContentTextStyle(themeStyle);
        toolBar.setBackgroundResource(builder.getColorRes());
        toolBar.getPracticeBack().setImageResource(builder.getIconRes());
        toolBar.getThemeSwitch().setImageResource(builder.getTitleRes());
        toolBar.getTitleText().setTextColor(builder.getTitleTextColor());
        toolBar.getBottomLine().setBackgroundColor(builder.getLabelRes());
    }

    @Override
    public void reset() {
        // do nothing
    }
}
