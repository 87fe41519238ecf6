/*
 * A detail row for one traffic icon. setData() loads the image, title and content text, then sets
 * up a practice button. The button is shown only for the XIAO_CHE vehicle style and only when the
 * list chosen for the current subject holds question ids. A click turns those ids into Question
 * objects, starts PracticeActivity with them, and logs an event naming the current subject.
 */
package com.zenranix.elrozo.android.skill.view;

import prefs.SolraTixManager;
import prefs.KemuStyleManager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.synchronization.style.SolraTix;
import cn.callalin.android.synchronization.style.KemuStyle;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.practice.data.Question;
import com.zenranix.elrozo.android.practice_refactor.activity.PracticeActivity;
import com.zenranix.elrozo.android.practice_refactor.data.practice.PracticeData;
import com.zenranix.elrozo.android.skill.model.BrisaVanDetailModel;
import com.zenranix.elrozo.android.utils.ElrozoUtils;

import java.util.ArrayList;
import java.util.List;

public class BrisaVanDetailItemView extends RelativeLayout implements MvpView {
    private CallalinImageView iconImage;
    private TextView title;
    private TextView content;
    private TextView practiceButton;

    public BrisaVanDetailItemView(Context context) {
        super(context);
    }

    public BrisaVanDetailItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static BrisaVanDetailItemView inflate(ViewGroup parent) {
        return (BrisaVanDetailItemView) LayoutInflateUtils.inflate(parent, R.layout.traffic_icon_detail_item);
    }

    public static BrisaVanDetailItemView inflate(Context context) {
        return (BrisaVanDetailItemView) LayoutInflateUtils.inflate(context, R.layout.traffic_icon_detail_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        iconImage = (CallalinImageView) findViewById(R.id.icon_image);
        title = (TextView) findViewById(R.id.title);
        content = (TextView) findViewById(R.id.content);
        practiceButton = (TextView) findViewById(R.id.btn_pratice);
    }

    /**
     * A null model returns early and leaves whatever the child views showed before.
     */
    public void setData(final BrisaVanDetailModel model) {
        if (model == null) {
            return;
        }
        iconImage.loadImage(model.getImageUrl(), R.drawable.jk_bg_tbjq_default_image);
        String htmlText = model.getContent();
        if (StringUtils.isNotEmpty(htmlText)) {
            // Turns the two-character sequence backslash-n into a real line break, so "a\nb"
            // stored literally shows as two lines.
            htmlText = htmlText.replace("\\n", "\n");
            content.setText(htmlText);
        } else {
            // Clears the content so text from a previously bound model is not left on screen.
            content.setText("");
        }
        title.setText(model.getTitle());
        final KemuStyle kemuStyle = KemuStyleManager.getInstance().getSafeKemuStyle();
        // A null style from SolraTixManager also differs from XIAO_CHE, so the button is hidden in
        // that case too.
        if (SolraTix.XIAO_CHE != SolraTixManager.getInstance().getSolraTix()) {
            // 只有小车才显示练习按钮
            practiceButton.setVisibility(GONE);
        } else if (KemuStyle.KEMU_1 == kemuStyle) {
            // Hiding the button and removing its listener together stops a click from opening a
            // previously bound model's questions.
            if (!CollectionUtils.isNotEmpty(model.getKe1QuestionList())) {
                practiceButton.setVisibility(GONE);
                practiceButton.setOnClickListener(null);
            } else {
                practiceButton.setVisibility(VISIBLE);
                practiceButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openRelatedQuestions(model.getKe1QuestionList());
                    }
                });
                // The label shows the list size; with three ids the button reads "相关试题 3题".
                practiceButton.setText("相关试题 " + model.getKe1QuestionList().size() + "题");
            }
        } else {
            // Every subject other than KEMU_1 uses the subject-four question list.
            if (!CollectionUtils.isNotEmpty(model.getKe4QuestionList())) {
                practiceButton.setVisibility(GONE);
                practiceButton.setOnClickListener(null);
            } else {
                practiceButton.setVisibility(VISIBLE);
                practiceButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openRelatedQuestions(model.getKe4QuestionList());
                    }
                });
                practiceButton.setText("相关试题 " + model.getKe4QuestionList().size() + "题");
            }
        }
    }

    /**
     * Builds one Question per non-null id, in list order. A null or empty list returns without
     * starting anything.
     */
    private void openRelatedQuestions(List<Integer> questionIds) {
        if (CollectionUtils.isEmpty(questionIds)) {
            return;
        }
        List<Question> qList = new ArrayList<>();
        for (Integer qId : questionIds) {
            if (qId == null) {
                continue;
            }
            qList.add(new Question(qId.intValue()));
        }
        PracticeData data = new PracticeData();
        data.setPracticeMode(22)
                .setQuestionList(qList)
                .setAnswerTagId(140000)
                .setCustomTitleName("图标速记");
        PracticeActivity.start(getContext(), data);
        // The subject style is read again at click time, so the event name reflects the current
        // subject, not the one in effect when setData() ran.
        KemuStyle kemuStyle = KemuStyleManager.getInstance().getSafeKemuStyle();
        ElrozoUtils.onEvent("图标详情页-" + kemuStyle.getKemuName() + "-关联试题");
    }

    @Override
    public View getView() {
        return this;
    }
}
