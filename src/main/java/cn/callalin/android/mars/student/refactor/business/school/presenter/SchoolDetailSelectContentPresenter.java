/*
 * Appends a preview of a detail's training and exam grounds to the view's layout in a fixed order.
 * First come a training divider and up to visibleItemLimit training rows, then an exam divider
 * with a single exam row, then a show-all entry when the counts total more than PREVIEW_LIMIT.
 * computeVisibleLimit must run before addTrainFields, because the row count is read from the field
 * it sets. Nothing is removed from the layout first, so each bindFields call adds another full set
 * of views.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter;

import android.view.View;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.mars.student.refactor.business.school.activity.ShowAllFieldActivity;
import cn.callalin.android.mars.student.refactor.business.school.model.ExamFieldModel;
import cn.callalin.android.mars.student.refactor.business.school.model.EvteTecDetail;
import cn.callalin.android.mars.student.refactor.business.school.model.TrainField;
import cn.callalin.android.mars.student.refactor.business.school.view.ExamFieldItemView;
import cn.callalin.android.mars.student.refactor.business.school.view.FieldDividerView;
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailSelectContentView;
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailSelectSignUpMoreView;
import cn.callalin.android.mars.student.refactor.business.school.view.TrainFieldItemView;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import java.util.List;
import java.util.Locale;

/**
 *
 * 驾校详情-训练场地填充
 *
 */

public class SchoolDetailSelectContentPresenter extends BasePresenter {

    /**
     * Compared with the combined train and exam counts to decide on the show-all entry, not with
     * how many rows were actually drawn.
     */
    private static final int PREVIEW_LIMIT = 3;   // 可见item上限

    /**
     * Set by computeVisibleLimit on each bindFields call; before the first call it is 0, which
     * would draw no training rows.
     */
    private int visibleItemLimit;                 // 显示item上限

    public void bindFields (final EvteTecDetail detail) {
        if (detail != null) {
            int trainFieldCount = detail.getTrainFieldCount();
            int examFieldCount = detail.getExamFieldCount();
            int totalCount = trainFieldCount + examFieldCount;
            // Example: 5 training grounds and 1 exam ground give a limit of 2, so two training
            // rows plus one exam row fill three preview slots.
            computeVisibleLimit(examFieldCount);
            addTrainFields(detail);
            addExamFields(detail);
            // Uses the reported counts: 3 training and 0 exam (total 3) get no button, while 2
            // training and 2 exam (total 4) get one though only 3 rows are drawn.
            if (totalCount > PREVIEW_LIMIT) {
                // 添加 展示所有培训/考试场地的按钮
                addShowAllButton(detail);
            }
        }
    }

    // 显示数量上限默认为3，有考场时为2
    private void computeVisibleLimit(int examFieldCount) {
        if (examFieldCount >= 1) {
            visibleItemLimit = 2;
        } else {
            visibleItemLimit = 3;
        }
    }

    // 添加  全部培训/考试 场地 入口
    private void addShowAllButton(final EvteTecDetail detail) {
        SchoolDetailSelectSignUpMoreView showAllView =
                SchoolDetailSelectSignUpMoreView.inflate(((SchoolDetailSelectContentView) view).getLayout());
        ((SchoolDetailSelectContentView) view).getLayout().addView(showAllView);
        // Locale.CHINA fixes how %d is formatted; the total is recomputed from the counts and
        // matches totalCount in bindFields.
        showAllView.getTv().setText(String.format(Locale.CHINA, "查看全部场地（共%d个）",
                detail.getTrainFieldCount() + detail.getExamFieldCount()));
        showAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowAllFieldActivity.launch(((SchoolDetailSelectContentView) view).getContext(), detail.getEvtetecId());
            }
        });
    }

    // 填充考试场地信息
    private void addExamFields(EvteTecDetail detail) {
        // When getExamFields has no entries, neither the divider nor a row is added, whatever
        // getExamFieldCount reports.
        if (CollectionUtils.isNotEmpty(detail.getExamFields())) {
            List<ExamFieldModel> examFields = detail.getExamFields();

            // 分割线
            FieldDividerView divider = FieldDividerView.createFromParent(((SchoolDetailSelectContentView) view).getLayout());
            divider.getTv().setText("考场");
            ((SchoolDetailSelectContentView) view).getLayout().addView(divider);

            ExamFieldItemView examView = ExamFieldItemView.Companion.newInstance(((SchoolDetailSelectContentView) view).getLayout());
            ((SchoolDetailSelectContentView) view).getLayout().addView(examView);
            // 只显示第一个考试场地
            new ExamFieldPresenter(examView, detail).bindExamField(examFields.get(0));
            // INVISIBLE hides the row's separator but keeps its space, unlike the training rows,
            // whose lines are GONE and take no space.
            examView.line.setVisibility(View.INVISIBLE);
        }
    }

    // 填充训练场地
    private void addTrainFields(final EvteTecDetail detail) {
        if (CollectionUtils.isNotEmpty(detail.getTrainFields())) {
            List<TrainField> trainFields = detail.getTrainFields();
            final int size = trainFields.size();

            // lastPosition is min(size, visibleItemLimit): with a limit of 2, a list of 1 draws
            // one row and a list of 4 draws two.
            boolean showAllCurrentList = size <= visibleItemLimit;
            int lastPosition = showAllCurrentList ? size : visibleItemLimit;

            FieldDividerView divider = FieldDividerView.createFromParent(((SchoolDetailSelectContentView) view).getLayout());
            divider.getTv().setText("训练场");
            ((SchoolDetailSelectContentView) view).getLayout().addView(divider);

            for (int i=0; i<lastPosition; ++i) {
                TrainFieldItemView trainView = TrainFieldItemView.Factory.inflate(((SchoolDetailSelectContentView) view).getLayout());
                ((SchoolDetailSelectContentView) view).getLayout().addView(trainView);
                // Each row gets its own presenter, built only to bind this one field and not kept.
                new TrainFieldPresenter(trainView, 0).bindTrainField(trainFields.get(i));
                trainView.line.setVisibility(View.GONE);
            }
        }
    }

    public SchoolDetailSelectContentPresenter(SchoolDetailSelectContentView view) {
        super(view);
    }

    @Override
    public void bind(BaseModel model) {
        // Any other model type makes the cast throw ClassCastException; a null model passes the
        // cast and bindFields ignores it.
        this.bindFields((EvteTecDetail) model);
    }

}
