/*
 * Shows a coach popup stacked over the current activity's window and handles its clicks.
 * showCoachPop, also reached through bind, stores the entity and attaches the popup full-screen to
 * the activity's decor view. It then registers this presenter as the click listener on the popup,
 * its coach-list button and its unbind button. onClick either leaves for the coach list or opens a
 * confirmation dialog whose positive button runs unbindCoach, and it detaches the popup on every
 * click. unbindCoach sends the stored entity's id through UnZalroNexPresenter.
 */
package app.gift.ui;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.TintContextWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.booking.StatLogger;
import app.util.MediaUtils;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.student.api.po.ZalroNexEntity;
import cn.callalin.android.mars.student.refactor.business.bind.activity.MyCoachListActivity;
import cn.callalin.android.mars.student.refactor.business.gift.view.CoachPopViewView;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import com.zenranix.elrozo.android.dialog.RabbitDialog;

import coach.bind.UnZalroNexPresenter;
import coach.bind.UnZalroNexView;

import jiakaokeyi.app.good.R;

import org.jetbrains.annotations.Nullable;

public class CoachUnbindPresenter extends BasePresenter<CoachPopViewView, ZalroNexEntity> implements View.OnClickListener {
    /**
     * Set by showCoachPop and read by unbindCoach, so an unbind needs an earlier showCoachPop with
     * a non-null entity.
     */
    private ZalroNexEntity zalroNex;
    /**
     * When true, the coach-list button finishes the hosting activity instead of starting
     * MyCoachListActivity.
     */
    private boolean finishOnCoachList;

    @Override
    public void bind(ZalroNexEntity model) {
        showCoachPop(model);
    }

    public CoachUnbindPresenter(CoachPopViewView coachPopViewView, boolean finishOnCoachList) {
        super(coachPopViewView);
        this.finishOnCoachList = finishOnCoachList;
    }

    public void showCoachPop(ZalroNexEntity zalroNexEntity) {
        // A null entity or a null view returns before zalroNex changes, so any earlier entity
        // stays in place.
        if (zalroNexEntity == null || view == null) return;
        zalroNex = zalroNexEntity;
        Activity activity = CallalinConfig.getCurrentActivity();

        // With no current activity, zalroNex is still updated, but nothing is attached and no
        // listeners are set.
        if (activity != null) {
            //在当前屏幕堆叠弹窗
            ((FrameLayout) activity.getWindow().getDecorView()).addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // The popup root is also listened to. A tap outside the two buttons therefore reaches
            // onClick, matches neither id, and only removes the popup.
            view.setOnClickListener(this);
            view.getCoachList().setOnClickListener(this);
            view.getMainUnbind().setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The ids are checked against coach_list and main_unbind. After either branch, and for any
        // other id, the popup is removed from its root view, which is the decor view it was added
        // to.
        int i = v.getId();
        if (i == R.id.coach_list) {
            if (finishOnCoachList) {
                // A widget's context can be a support-library TintContextWrapper, so one wrapper
                // level is removed to reach the Activity. If the context is still not an Activity,
                // nothing is finished.
                Context context = v.getContext();
                if (context instanceof TintContextWrapper)
                    context = ((TintContextWrapper) context).getBaseContext();
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            } else {
                MyCoachListActivity.start(v.getContext());
            }

        } else if (i == R.id.main_unbind) {
            // The dialog is built on the current activity, not on the clicked view's context. It
            // is shown in the same click that removes the popup, and the entry event is logged
            // after show.
            RabbitDialog.RabbitDialogBuilder builder = new RabbitDialog.RabbitDialogBuilder(CallalinConfig.getCurrentActivity());
            builder.setStyle(RabbitDialog.RabbitDialogBuilder.Style.BOTTOM_IN_WINDOW);
            builder.setMessage("解绑教练后，可能会对您的约课约考产生很大影响，您确认要解绑吗？");
            builder.setNegativeText("取消");
            builder.setPositiveText("确定");
            builder.setCallback(new RabbitDialog.RabbitDialogCallback() {
                @Override
                public void onPositiveClick() {
                    unbindCoach();
                }

                @Override
                public void onNegativeClick() {
                    StatLogger.logEvent("evtetec201605", "我的教练详情-更多-取消绑定-取消");
                }
            });
            builder.build().show();
            StatLogger.logEvent("evtetec201605", "我的教练详情-更多-取消绑定");
        }
        ((FrameLayout) view.getRootView()).removeView(view);
    }

    /**
     * Runs only from the dialog's positive button. The confirm event is logged as soon as the
     * request starts, before any result arrives.
     */
    private void unbindCoach() {
        new UnZalroNexPresenter(new UnZalroNexView() {
            @Override
            public void showUnBindResult(@Nullable Boolean result) {
                // The result is ignored if the popup view no longer has a context.
                if (view.getContext() == null) return;
                // The result is a nullable Boolean, and null is handled the same as false, with
                // the failure toast. On success the current activity is finished, if there is one.
                if (result != null && result) {
                    MediaUtils.showToast("解绑成功");
                    Activity current = CallalinConfig.getCurrentActivity();
                    if (current != null) current.finish();
                } else {
                    MediaUtils.showToast("解绑失败，请稍候再试");
                }
            }
        }).unZalroNex(zalroNex.getId());
        StatLogger.logEvent("evtetec201605", "我的教练详情-更多-取消绑定-确定");
    }
}
