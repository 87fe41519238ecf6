package app.finish;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.ui.widget.xrecyclerview.XRecyclerView;

import com.zenranix.elrozo.android.practice.data.Question;
import com.zenranix.elrozo.android.practice_refactor.data.practice.page.PracticeAnswerModel;
import com.zenranix.elrozo.android.practice_refactor.data.practice.page.PracticePageData;
import com.zenranix.elrozo.android.practice_refactor.manager.PracticePagerPool;
import com.zenranix.elrozo.android.practice_refactor.presenter.practice.PracticeAnswerPresenter;
import com.zenranix.elrozo.android.practice_refactor.presenter.practice.QuestionExplainPresenter;
import com.zenranix.elrozo.android.practice_refactor.view.practice.QuestionExplainView;

import app.practice.question.PracticeOptionStyleFactory;
import app.practice.question.PracticeQuestionLoader;
import app.practice.settings.TextSizeManager;
import app.practice.settings.ThemeManager;
import com.zenranix.elrozo.android.practice_refactor.theme.data.ThemeStyle;
import listener.ThemeChangeListener;
import jiakaokeyi.app.good.R;
import practice.callback.QuestionCheckListener;
import ui.list.BaseFragment3;

/**
 * One question page of the practice pager. Its views come from the adapter's pool: the answer
 * panel of its question and, below it, the question's explanation sit as headers of the page's
 * list, and the views go back to the pool when the page's view is destroyed. The explanation shows
 * once the question is answered, or at once where key points are forced, never in an exam.
 */
public class PracticePagerFragment extends BaseFragment3 implements QuestionCheckListener, ThemeChangeListener {

    private PracticePageData pageData;
    private PracticePagerPool viewFactory;
    private PracticePagerPool.PagerHolder holder;
    private PracticeAnswerPresenter answerPresenter;
    private QuestionExplainPresenter explainPresenter;

    public static PracticePagerFragment newInstance() {
        PracticePagerFragment fragment = new PracticePagerFragment();
        // The theme chosen in the settings reaches the page's presenters through the page.
        ThemeManager.getInstance().addCallback(fragment);
        return fragment;
    }

    public void setPageData(PracticePageData pageData) {
        this.pageData = pageData;
    }

    public void setViewFactory(PracticePagerPool viewFactory) {
        this.viewFactory = viewFactory;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.practice_pager_layout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        holder = viewFactory == null ? null : viewFactory.obtain(inflater, container);
        if (holder == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        contentView = holder.getPagerView();
        return contentView;
    }

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        if (holder == null || pageData == null) {
            return;
        }
        // The page under the question takes the theme's background, as the question's panel does.
        contentView.setBackgroundResource(PracticeOptionStyleFactory.getMainBackgroundColor());
        XRecyclerView recyclerView = (XRecyclerView) contentView.findViewById(R.id.base_x_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        // The page's rows are its header views; the list itself holds none.
        recyclerView.setAdapter(new HeaderOnlyAdapter());

        answerPresenter = new PracticeAnswerPresenter(holder.getAnswerPanel(), pageData.getStaticData());
        answerPresenter.bindModel(new PracticeAnswerModel(pageData.getDynamicData()), this);

        if (holder.getExplainView() == null) {
            holder.setExplainView(QuestionExplainView.inflate(recyclerView));
            recyclerView.addHeaderView(holder.getExplainView());
        }
        explainPresenter = new QuestionExplainPresenter(holder.getExplainView());
        TextSizeManager.getInstance().addListener(answerPresenter);
        TextSizeManager.getInstance().addListener(explainPresenter);
        Question question = pageData.getDynamicData().getQuestion();
        if (question != null) {
            explainPresenter.bindExplainModel(PracticeQuestionLoader.buildExplainModel(question,
                    pageData.getStaticData().isExam(), pageData.getDynamicData().isAntiAd(), true));
        }
        showExplain();
    }

    @Override
    public void onThemeChanged(ThemeStyle themeStyle) {
        if (contentView != null) {
            contentView.setBackgroundResource(PracticeOptionStyleFactory.getMainBackgroundColor());
        }
        if (answerPresenter != null) {
            answerPresenter.onThemeChanged(themeStyle);
        }
        if (explainPresenter != null && pageData.getDynamicData().getQuestion() != null) {
            explainPresenter.onThemeChanged(themeStyle);
        }
    }

    private void showExplain() {
        Question question = pageData.getDynamicData().getQuestion();
        boolean shown = question != null && !pageData.getStaticData().isExam()
                && (question.isFinished() || pageData.getDynamicData().isForceShowingKeyPoint());
        holder.getExplainView().setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    /**
     * The practice screen hands on the answers given on its current page.
     */
    @Override
    public void onQuestionChecked(Question curQuestion, boolean isCorrect) {
        if (explainPresenter != null && curQuestion == pageData.getDynamicData().getQuestion()) {
            showExplain();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (answerPresenter != null) {
            answerPresenter.onResume();
        }
        if (explainPresenter != null) {
            explainPresenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (answerPresenter != null) {
            answerPresenter.onPause();
        }
        if (explainPresenter != null) {
            explainPresenter.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        TextSizeManager.getInstance().removeListener(answerPresenter);
        TextSizeManager.getInstance().removeListener(explainPresenter);
        if (answerPresenter != null) {
            answerPresenter.unbind();
            answerPresenter = null;
        }
        if (explainPresenter != null) {
            explainPresenter.destroy();
            explainPresenter = null;
        }
        if (viewFactory != null) {
            viewFactory.recycle(holder);
        }
        holder = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThemeManager.getInstance().removeCallback(this);
    }

    /**
     * True while the page's question is still unanswered.
     */
    public boolean hasPendingAnswer() {
        Question question = pageData == null ? null : pageData.getDynamicData().getQuestion();
        return question != null && !question.isFinished();
    }

    /**
     * A page already on screen shows or hides the answer and explanation at once.
     */
    public void setForceShowingKeyPoint(boolean forceShowingKeyPoint) {
        if (pageData != null) {
            pageData.getDynamicData().setForceShowingKeyPoint(forceShowingKeyPoint);
            if (answerPresenter != null) {
                answerPresenter.bindModel(new PracticeAnswerModel(pageData.getDynamicData()), this);
                showExplain();
            }
        }
    }

    public void setAntiAdMode(boolean antiAd) {
        if (pageData != null) {
            pageData.getDynamicData().setAntiAd(antiAd);
        }
    }

    private static class HeaderOnlyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            throw new IllegalStateException("no rows");
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return 0;
        }
    }
}
