/*
 * Renders one VipCourseModel into a VipCourseView: course icon, score out of 100, a description
 * and a button whose look and enabled state depend on whether the stage target is reached, a start
 * or retry label, and a click that launches the VIP sprint exam for the course's stage.
 */
package app.vip.course;

import prefs.KemuStyleManager;

import android.graphics.Color;
import android.view.View;

import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import com.zenranix.elrozo.android.paid_vip.teacher_course.TeacherCourseHelper;
import com.zenranix.elrozo.android.paid_vip.teacher_course.model.VipCourseModel;
import com.zenranix.elrozo.android.paid_vip.teacher_course.view.VipCourseView;
import com.zenranix.elrozo.android.practice_refactor.manager.PracticeLauncher;

import jiakaokeyi.app.good.R;

public class VipCoursePresenter extends BasePresenter {

    @Override
    public void bind(BaseModel model) {
        // Any model that is not a VipCourseModel fails the cast with ClassCastException.
        renderCourse((VipCourseModel) model);
    }

    public VipCoursePresenter(VipCourseView view) {
        super(view);
    }

    public void renderCourse(final VipCourseModel course) {

        ((VipCourseView) view).getCourseIcon().setImageResource(course.getImgIcon());

        ((VipCourseView) view).getCourseScore().setText("分数 " + course.getMaxScore() + "/100");

        // The target check uses lastMaxScore while the texts show maxScore; reached gives an
        // enabled button with #CAB96E text, otherwise the model's own score description and a
        // white, disabled button.
        if (TeacherCourseHelper.isTargetReached(course.getCourseStage(), course.getLastMaxScore())) {
            ((VipCourseView) view).getCourseScoreDesc().setText("本阶段目前最高分：" + course.getMaxScore() + "分");
            ((VipCourseView) view).getOkBtn().setBackgroundResource(R.drawable.elrozo_vip_bg_kcfl_button);
            ((VipCourseView) view).getOkBtn().setTextColor(Color.parseColor("#CAB96E"));
            ((VipCourseView) view).getOkBtn().setEnabled(true);
        } else {
            ((VipCourseView) view).getOkBtn().setBackgroundResource(R.drawable.elrozo_vip_bg_kcfl_button_wks);
            ((VipCourseView) view).getCourseScoreDesc().setText(course.getScoreDesc());
            ((VipCourseView) view).getOkBtn().setTextColor(Color.WHITE);
            ((VipCourseView) view).getOkBtn().setEnabled(false);
        }

        // The label is independent of the enabled state: a score above 0 or an available stage for
        // the current kemu style gives 再来一次, while maxScore 0 on an unavailable stage gives 开始.
        if (course.getMaxScore() > 0 || TeacherCourseHelper.isStageAvailable(KemuStyleManager.getInstance().getKemuStyle(),course.getCourseStage())) {
            ((VipCourseView) view).getOkBtn().setText("再来一次");
        } else {
            ((VipCourseView) view).getOkBtn().setText("开始");
        }

        ((VipCourseView) view).getOkBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is set in both branches, but a disabled button does not deliver
                // clicks, so the exam only starts once the target is reached.
                PracticeLauncher.startVipSprintExam(((VipCourseView) view).getContext(), course.getCourseStage());
            }
        });

    }
}
