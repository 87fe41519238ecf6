package presenter;

import android.view.View;

import cn.callalin.android.ui.framework.mvp.BasePresenter;

import com.zenranix.elrozo.android.spurt.DatePickerDialog;
import com.zenranix.elrozo.android.spurt.SpurtUtils;
import com.zenranix.elrozo.android.spurt.model.SpurtCountdownModel;
import com.zenranix.elrozo.android.spurt.view.SpurtCountdownView;

/**
 * The sprint header: days left to the exam (or a prompt to set its date) and the mock exams passed.
 */
public class SpurtCountdownPresenter extends BasePresenter<SpurtCountdownView, SpurtCountdownModel> {

    public SpurtCountdownPresenter(SpurtCountdownView view) {
        super(view);
    }

    @Override
    public void bind(SpurtCountdownModel model) {
        boolean hasExamTime = model.getExamTime() > 0;
        view.getCountdownViewContent().setVisibility(hasExamTime ? View.VISIBLE : View.GONE);
        if (hasExamTime) {
            view.getCountdownView().update(SpurtUtils.getDaysUntilExam());
            view.getDaysExam().setText("距离考试还有(天)");
            view.getBtnSetData().setText("修改考试日期");
        } else {
            view.getDaysExam().setText("设置考试日期，开始考前冲刺");
            view.getBtnSetData().setText("设置考试日期");
        }
        view.getPassExamTimes().setText("模拟考试已通过 " + model.getPassTimes() + " 次");
        view.getBtnSetData().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectExamTime();
            }
        });
    }

    public void refresh() {
        bind(new SpurtCountdownModel(SpurtUtils.getPassTimes(), SpurtUtils.getExamTime()));
    }

    public void onAwardInfoLoaded() {
        refresh();
    }

    public void selectExamTime() {
        SpurtUtils.trackSpurtClick("设置考试日期");
        new DatePickerDialog.Builder(view.getContext())
                .setTitleText("请选择考试日期")
                .setMinDate(System.currentTimeMillis())
                .setCallback(new DatePickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(long dateMills) {
                        SpurtUtils.setExamTime(dateMills);
                        refresh();
                    }
                })
                .build()
                .create()
                .show();
    }
}
