/*
 * Settings fragment with two tappable text rows: onInflated makes this fragment the click listener
 * of both, and onClick routes by view id either to the car-type selection screen or to a question
 * database update. An ElrozoUtils event is logged only when the selector opens or the update
 * actually starts.
 */
package cn.callalin.android.mars.student.refactor.business.my;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;

import com.zenranix.elrozo.android.splash.select_car.activity.SelectCarActivity;
import com.zenranix.elrozo.android.utils.ElrozoUtils;

import app.question.QuestionDbChecker;
import app.update.manager.DbUpdateManager;
import ui.list.BaseFragment3;

import jiakaokeyi.app.good.R;

public class QuestionSettingFragment extends BaseFragment3 implements View.OnClickListener {

    @Override
    protected void onInflated(View rootView, Bundle savedInstanceState) {
        TextView switchQuestion = (TextView) rootView.findViewById(R.id.switch_question);
        TextView questionUpdate = (TextView) rootView.findViewById(R.id.question_update);
        switchQuestion.setOnClickListener(this);
        questionUpdate.setOnClickListener(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_questtion_setting;
    }

    @Override
    public void onClick(View v) {
        // Ids other than the two wired rows fall through without any effect.
        switch (v.getId()) {
            case R.id.switch_question:
                SelectCarActivity.launch(getContext(), true);
                ElrozoUtils.onEvent("题库设置-切换题库");
                break;
            case R.id.question_update:
                // When needsDbUpdate returns true, only the exam_show_update toast appears and
                // neither an update nor an event follows; otherwise DbUpdateManager.startUpdate
                // runs with false and the update event is logged.
                if (QuestionDbChecker.instance.needsDbUpdate()) {
                    UiThreadUtils.toast(StringUtils.getString(R.string.exam_show_update));
                } else {
                    DbUpdateManager.startUpdate(getActivity(), false);
                    ElrozoUtils.onEvent("题库设置-题库更新");
                }
                break;
        }
    }

    @Override
    public String getStatName() {
        return "题库设置";
    }
}
