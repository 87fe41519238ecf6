/*
 * Fragment that shows a practice result screen. newInstance stores a PracticeFinishModel in the
 * arguments, and onInflated reads it back and hands it, with the inflated view, to a
 * PracticeFinishPresenter. The visibility hint is kept in a field so it reaches the presenter
 * whether it arrives before or after inflation. updateModel pushes later models to the same
 * presenter.
 */
package app.finish;

import android.os.Bundle;
import android.view.View;

import com.zenranix.elrozo.android.practice_refactor.data.practice.PracticeFinishModel;
import com.zenranix.elrozo.android.practice_refactor.manager.PracticeLayoutNotifier;
import com.zenranix.elrozo.android.practice_refactor.presenter.practice.PracticeFinishPresenter;
import com.zenranix.elrozo.android.practice_refactor.view.practice.PracticeFinishView;

import jiakaokeyi.app.good.R;

import ui.list.BaseFragment3;

public class PracticeFinishFragment extends BaseFragment3 {
    /**
     * Single argument key shared by newInstance and onInflated; both must use it for the model to
     * round-trip through the Bundle.
     */
    private static final String EXTRA_KEY = "extra_key";

    private PracticeFinishPresenter presenter;
    private boolean isVisibleToUser;

    public static PracticeFinishFragment newInstance(PracticeFinishModel finishModel) {
        final PracticeFinishFragment fragment = new PracticeFinishFragment();

        final Bundle argument = new Bundle();
        argument.putSerializable(EXTRA_KEY, finishModel);
        fragment.setArguments(argument);

        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.practice_finish_view;
    }

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        // step 1: 拿到 model

        PracticeFinishModel finishModel = (PracticeFinishModel) getArguments().getSerializable(EXTRA_KEY);

        // step 2: new presenter

        presenter = new PracticeFinishPresenter((PracticeFinishView) contentView);
        presenter.setFinishModel(finishModel);
        // Replays the cached hint, which covers a setUserVisibleHint call that came while
        // presenter was still null.
        presenter.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            // Each time the page becomes visible, the shared notifier is asked to update the
            // layout; becoming hidden triggers nothing.
            PracticeLayoutNotifier.getInstance().notifyLayoutUpdate();
        }
        if (presenter != null) {
            presenter.setUserVisibleHint(this.isVisibleToUser);
        }
    }

    @Override
    public String getStatName() {
        return "练习结果页";
    }

    /**
     * Has no effect before onInflated, so a model passed then is not queued, and the arguments
     * still hold the original model.
     */
    public void updateModel(PracticeFinishModel finishModel) {
        if (presenter != null) {
            presenter.setFinishModel(finishModel);
        }
    }
}
