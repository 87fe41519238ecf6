/*
 * Builds the toolbar for a practice screen. A Builder collects the stub, mode, exam type and
 * title, and create inflates one of three toolbar layouts into the stub and wraps the view in a
 * matching ToolBarPresenter. Mode 6 gives a titled bar, mode 7 gives a PK bar for PK exams and an
 * exam-title bar otherwise, and any other mode gives the default bar. The stub is inflated here,
 * so each stub can go through create only once.
 */
package app.toolbar;

import practice.presenter.DefaultToolBarPresenter;
import practice.presenter.ExamToolBarPresenter;
import practice.presenter.PkToolBarPresenter;
import practice.presenter.TitleToolBarPresenter;
import practice.presenter.ToolBarPresenter;

import android.view.ViewStub;

import com.zenranix.elrozo.android.exam.data.ExamType;
import com.zenranix.elrozo.android.practice_refactor.view.toolbar.DefaultToolBar;
import com.zenranix.elrozo.android.practice_refactor.view.toolbar.PkToolBar;
import com.zenranix.elrozo.android.practice_refactor.view.toolbar.TitleToolBar;

import jiakaokeyi.app.good.R;

public class ToolBarFactory {
    private ToolBarFactory() {
    }

    public static ToolBarPresenter create(Builder builder) {
        // 1. 检查非空

        ViewStub viewStub = builder.viewStub;
        // Checked first because every branch below calls setLayoutResource and inflate on the
        // stub.
        if (viewStub == null) {
            throw new IllegalArgumentException("viewStub should not be null");
        }

        // 2. 初始化对应 View

        ToolBarPresenter presenter;

        switch (builder.practiceMode) {
            case 6:
                viewStub.setLayoutResource(R.layout.elrozo_practice_title_tb);
                // The cast requires the root of the title layout to be a TitleToolBar, or it
                // throws ClassCastException.
                final TitleToolBar titleToolBar = (TitleToolBar) viewStub.inflate();
                final TitleToolBarPresenter titleToolBarPresenter = new TitleToolBarPresenter(titleToolBar);
                titleToolBarPresenter.setTitle(builder.title);
                presenter = titleToolBarPresenter;
                break;
            case 7:
                // The break sits inside the if, so only a PK exam leaves here; any other exam
                // type, including null, falls through to the exam-title bar below.
                if (builder.examType == ExamType.PK_EXAM) {
                    viewStub.setLayoutResource(R.layout.elrozo_practice_pk_tb);
                    final PkToolBar pkToolBar = (PkToolBar) viewStub.inflate();
                    presenter = new PkToolBarPresenter(pkToolBar);
                    break;
                }

                viewStub.setLayoutResource(R.layout.elrozo_practice_title_tb);
                // Same title layout as mode 6, but driven by ExamToolBarPresenter, and no title
                // from the builder is applied.
                final TitleToolBar examToolBar = (TitleToolBar) viewStub.inflate();
                presenter = new ExamToolBarPresenter(examToolBar);
                break;
            // Also taken when setPracticeMode was never called, since practiceMode then stays 0.
            default:
                viewStub.setLayoutResource(R.layout.elrozo_practice_default_tb);
                final DefaultToolBar defaultToolBar = (DefaultToolBar) viewStub.inflate();
                presenter = new DefaultToolBarPresenter(defaultToolBar);
                break;
        }

        return presenter;
    }

    public static class Builder {
        private ViewStub viewStub;
        private int practiceMode;
        private ExamType examType;
        private String title;

        public Builder setViewStub(ViewStub viewStub) {
            this.viewStub = viewStub;
            return this;
        }

        public Builder setPracticeMode(int practiceMode) {
            this.practiceMode = practiceMode;
            return this;
        }

        public Builder setExamType(ExamType examType) {
            this.examType = examType;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
    }

}
