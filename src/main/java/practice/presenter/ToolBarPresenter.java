/*
 * Common base for the practice toolbar presenters, holding the view, the back listener and the
 * abstract queries that tell a page which features a toolbar has. The constructor registers the
 * presenter with ThemeManager so that onThemeChanged reaches it, and onBind is the hook where
 * subclasses wire their view listeners.
 */
package practice.presenter;

import practice.callback.PracticeCallbacks;
import practice.callback.PracticeCallbacks.ActionListener;
import practice.callback.PracticeCallbacks.BackListener;
import practice.callback.PracticeCallbacks.PageLifecycle;
import practice.callback.PracticeCallbacks.StateListener;

import android.view.View;

import answercard.PresenterContract;

import app.practice.settings.ThemeManager;

import cn.callalin.android.ui.framework.mvp.MvpView;

import org.jetbrains.annotations.Nullable;

public abstract class ToolBarPresenter<V extends MvpView> implements PresenterContract {

    /**
     * Package-visible so subclasses in this package can call it from their back buttons; it stays
     * null until setBackListener is called, which is why each caller checks it.
     */
    BackListener backListener;
    protected V toolBar;

    ToolBarPresenter(V toolBar) {
        this.toolBar = toolBar;
        // Registering in the constructor makes every presenter listen for theme changes from the
        // moment it is created.
        ThemeManager.getInstance().addCallback(this);
    }

    public void onBind() {
    }

    public View getView() {
        return toolBar.getView();
    }

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    public abstract void showTitle();

    public abstract void hideTitle();

    public abstract void setTimerListener(ActionListener timerListener);

    public abstract void setSwitchListener(StateListener switchListener);

    public abstract boolean hasTimer();

    @Nullable
    public abstract PageLifecycle getTimerCallback();

    @Nullable
    public abstract PracticeCallbacks.IndexListener getScoreListener();

    public abstract boolean hasSwitchGroup();

    public abstract String getTitle();

    public abstract void reset();
}
