/*
 * Base for toolbars with a theme button: showAnswerSheet opens ThemeStyleDialog, passing isExam to
 * it, and does nothing when the view's context is not a FragmentActivity.
 */
package practice.presenter;

import android.support.v4.app.FragmentActivity;

import app.practice.dialog.ThemeStyleDialog;

import cn.callalin.android.ui.framework.mvp.MvpView;

abstract class SwitchableToolBarPresenter<V extends MvpView> extends ToolBarPresenter<V> {

    SwitchableToolBarPresenter(V toolBar) {
        super(toolBar);
    }

    void showAnswerSheet() {
        if (getView().getContext() instanceof FragmentActivity) {
            ThemeStyleDialog.newInstance(isExam())
                    .show(((FragmentActivity) getView().getContext()).getSupportFragmentManager(), null);
        }
    }

    abstract boolean isExam();
}
