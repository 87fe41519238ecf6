/*
 * Builds a survey question view from a QuestionModel. createView picks a concrete subclass by
 * question type, then bindQuestion writes the question text and up to three answer labels into the
 * subclass's title and option views and wires each option to an AnswerListener. Subclasses only
 * supply the four text views through the abstract getters; the binding logic lives here.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.QuestionModel;
import cn.callalin.android.ui.framework.mvp.MvpView;

import java.util.List;

public abstract class BaseResearchView extends LinearLayout implements MvpView {
    public BaseResearchView(Context context) {
        super(context);
    }

    public BaseResearchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseResearchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface AnswerListener {
        void onAnswerSelected(long questionId, QuestionModel.AnswerDtoListModel answer);
    }

    /**
     * These getters are package-private, so only subclasses in this package can supply the views.
     */
    abstract TextView getTvTitle();

    abstract TextView getTvYes();

    abstract TextView getTvNo();

    abstract TextView getTvUnKnown();

    /**
     * A null model and any type other than 1 both produce DialogResearchView, while type 1
     * produces DialogResearchMapView; the null case is still passed to bindQuestion, which then
     * leaves the view unbound.
     */
    public static BaseResearchView createView(QuestionModel questionModel, Context context, AnswerListener listener) {
        BaseResearchView questionView;
        if (questionModel == null) {
            questionView = DialogResearchView.inflateFromContext(context);
        } else {
            int type = questionModel.getType();
            if(type == 1) {
                questionView = DialogResearchMapView.inflateFromContext(context);
            } else {
                questionView =  DialogResearchView.inflateFromContext(context);
            }
        }
        questionView.bindQuestion(questionModel, listener);
        return questionView;
    }

    protected void bindQuestion(final QuestionModel question, final AnswerListener listener) {
        if (question != null) {
            TextView[] optionViews = {getTvYes(), getTvNo(), getTvUnKnown()};
            getTvTitle().setText(question.getQuestion());
            List<QuestionModel.AnswerDtoListModel> answerDtoList = question.getAnswerDtoList();
            if (CollectionUtils.isNotEmpty(answerDtoList)) {
                // Answers fill the options in order and are capped at three: with four answers the
                // fourth is dropped, and with two answers the unknown option keeps its existing
                // text and gets no click listener; a null listener makes clicks do nothing.
                for (int i = 0, max = answerDtoList.size(); i < max && i < optionViews.length; i++) {
                    final QuestionModel.AnswerDtoListModel answer = answerDtoList.get(i);
                    optionViews[i].setText(answer.getDesc());
                    optionViews[i].setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onAnswerSelected(question.getQuestionId(), answer);
                            }
                        }
                    });
                }
            }
        }
    }


}
