package presenter;

import android.view.View;

import cn.callalin.android.ui.framework.mvp.BasePresenter;

import com.zenranix.elrozo.android.exam.data.ExamType;
import com.zenranix.elrozo.android.practice_refactor.manager.PracticeLauncher;
import com.zenranix.elrozo.android.spurt.SpurtUtils;
import com.zenranix.elrozo.android.spurt.model.AwardInfoModel;
import com.zenranix.elrozo.android.spurt.reward.SpurtRewordDialog;
import com.zenranix.elrozo.android.spurt.view.SpurtExamView;

/**
 * The sprint award: how many mock exams the user passed of those it needs; the button starts a
 * mock exam, or shows the award once enough have passed. A failed load (null) shows a notice.
 */
public class SpurtExamPresenter extends BasePresenter<SpurtExamView, AwardInfoModel> {

    private AwardInfoModel model;

    public SpurtExamPresenter(SpurtExamView view) {
        super(view);
    }

    @Override
    public void bind(AwardInfoModel model) {
        this.model = model;
        view.getButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick();
            }
        });
        if (model == null) {
            view.getTitle().setText("考前冲刺");
            view.getAward().setText("活动信息加载失败");
        } else {
            view.getTitle().setText(model.title);
            view.getAward().setText(model.awardName);
        }
        showProgress();
    }

    public void onResume() {
        showProgress();
    }

    private boolean isAwardReached() {
        return model != null && model.needPassCount > 0 && SpurtUtils.getPassTimes() >= model.needPassCount;
    }

    private void showProgress() {
        int passTimes = SpurtUtils.getPassTimes();
        if (model != null && model.needPassCount > 0) {
            view.getProgress().setText("模拟考试已通过 " + Math.min(passTimes, model.needPassCount) + "/" + model.needPassCount + " 次");
        } else {
            view.getProgress().setText("模拟考试已通过 " + passTimes + " 次");
        }
        view.getButton().setText(isAwardReached() ? "查看奖励" : "去模拟考试");
    }

    private void onButtonClick() {
        if (isAwardReached() && model.getFragmentManager() != null) {
            SpurtUtils.trackSpurtClick("查看奖励");
            SpurtRewordDialog.show(model.getFragmentManager(), model, SpurtUtils.getPassTimes());
        } else {
            SpurtUtils.trackSpurtClick("模拟考试");
            PracticeLauncher.startExam(view.getContext(), ExamType.NORMAL_REAL_EXAM, false);
        }
    }
}
