/*
 * Shows the success screen after a coach is bound from contacts. The VIP button reveals a practice
 * prompt layer. The prompt's button opens VIPRightsActivity and hides the layer, and a tap on the
 * layer itself also hides it. The my-coach button opens the coach list and finishes the host
 * activity. Every click except the layer tap logs a StatLogger event under one shared category.
 * onInflated looks up all four views before initListener runs, because every listener reads these
 * fields.
 */
package app.bind;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.callalin.android.mars.student.refactor.business.bind.activity.MyCoachListActivity;

import com.zenranix.elrozo.android.vip.activity.VIPRightsActivity;

import app.booking.StatLogger;
import ui.list.BaseFragment3;
import jiakaokeyi.app.good.R;

/**
 * 通讯录绑定教练成功页
 * <p>
 * 点击“看看VIP题库”按钮后显示去练习的提示
 */
public class CoachBindSuccessFragment extends BaseFragment3 {
    private View vipButton;
    private View myCoachButton;
    /**
     * Made visible by the VIP button and hidden again by the practice button or by a tap on the
     * layer itself; its starting visibility comes from the layout.
     */
    private View practiceLayout;
    private View practiceButton;

    @Override
    protected int getLayoutResId() {
        return R.layout.mars_student__coach_bind_success;
    }

    @Override
    protected void onInflated(View view, Bundle savedInstanceState) {
        vipButton = view.findViewById(R.id.to_vip);
        myCoachButton = view.findViewById(R.id.to_my_coach);
        practiceLayout = view.findViewById(R.id.practice_layout);
        practiceButton = view.findViewById(R.id.to_practice_btn);
        // Must come after the four findViewById calls, since each listener installed here
        // dereferences those fields when clicked.
        initListener();
    }

    private void initListener() {
        vipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 领取VIP
                practiceLayout.setVisibility(View.VISIBLE);
                StatLogger.logEvent("evtetec201605", "通讯录绑定教练页-看看VIP题库");
            }
        });

        practiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 去练习
                Context context = v.getContext();
                Intent intent = new Intent(context, VIPRightsActivity.class);
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK; when the view's context is an Activity, the flag is left
                // off and the new screen joins the current task.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                // Hidden after launching, so the prompt is not still covering the page when the
                // user comes back.
                practiceLayout.setVisibility(View.GONE);
                StatLogger.logEvent("evtetec201605", "通讯录绑定教练页-看看VIP题库-立即练习");
            }
        });

        practiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                practiceLayout.setVisibility(View.GONE);
            }
        });

        // 我的教练
        myCoachButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳到我的教练
                if (getContext() != null) {
                    MyCoachListActivity.start(getContext());
                }
                if (getActivity() != null) {
                    getActivity().finish();
                }
                StatLogger.logEvent("evtetec201605", "通讯录绑定教练页-我的教练");
            }
        });
    }

    @Override
    public String getStatName() {
        // Fixed page name reported to statistics instead of a resource string.
        return "领取VIP题库";
    }
}
