/*
 * Chooses which inquiry UI to show for a target. When targetInquiryType is 1, submitInquiry
 * launches the associate-inquiry screen. Otherwise, if autoConfirm is on and a school is bound, it
 * shows a confirm dialog whose confirm button opens the inquiry dialog. In all other cases it
 * opens the inquiry dialog directly. The setters only change fields, which submitInquiry and the
 * dialogs read when they run, so set them before submitting.
 */
package cn.callalin.android.mars.student.refactor.common.manager;

import android.support.v4.app.FragmentActivity;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.student.manager.eo.InquiryTargetType;
import cn.callalin.android.mars.student.refactor.business.apply.dialog.InquiryDialogFragment;
import cn.callalin.android.mars.student.refactor.business.school.activity.AssociateInquiryActivity;

import com.zenranix.elrozo.android.system.MyApplication;

import app.inquiry.ui.ConfirmCancelDialogFragment;

import listener.ConfirmListener;

/**
 * 询价处理者：
 * 1、如果当前有已绑定驾校，弹出确认询价窗口
 * 2、没有绑定驾校，弹出填写询价信息窗口
 */
public class InquiryManager {
    private boolean isVisitSchool; // 是否到店咨询
    private FragmentActivity activity;
    private boolean autoConfirm = true;
    private boolean showCoachInfo = true;
    private String source;
    private String schoolName;
    private int targetInquiryType;
    private boolean isAdviser = false;

    public InquiryManager(boolean isVisitSchool, String source, String schoolName) {
        this.isVisitSchool = isVisitSchool;
        // The activity is captured once, at construction, and every dialog is shown on its
        // fragment manager. Create the manager while the intended FragmentActivity is the current
        // one.
        this.activity = (FragmentActivity) CallalinConfig.getCurrentActivity();
        this.source = source;
        this.schoolName = schoolName;
    }

    public InquiryManager() {
        // Not a visit-school inquiry, with no source and no school name until the setters supply
        // them.
        this(false, null, null);
    }

    public void setAutoConfirm(boolean autoConfirm) {
        this.autoConfirm = autoConfirm;
    }

    /**
     * 进行询价处理
     */
    public void submitInquiry(long targetId, InquiryTargetType inquiryTargetType) {
        // Any other value, including the default 0 and 2, falls through to the dialog paths below.
        if (targetInquiryType == 1) {
            AssociateInquiryActivity.Launcher.launch(activity, targetId, schoolName, source);
        } else if (autoConfirm && hasBoundSchool()) {
            showConfirmDialog(targetId, inquiryTargetType);
        } else {
            showInquiryDialog(targetId, inquiryTargetType);
        }
    }

    private void showConfirmDialog(final long targetId, final InquiryTargetType inquiryTargetType) {
        final ConfirmCancelDialogFragment confirmDialog = new ConfirmCancelDialogFragment();
        // Cancel only dismisses the dialog. Confirm dismisses it and then opens the inquiry dialog
        // for the same target and type.
        confirmDialog.show(activity.getSupportFragmentManager(), "inquiryConfirmDialogFragment");
        confirmDialog.setCancelable(true);
        confirmDialog.setListener(new ConfirmListener() {
            @Override
            public void onConfirm() {
                confirmDialog.dismiss();
                showInquiryDialog(targetId, inquiryTargetType);
            }

            @Override
            public void onCancel() {
                confirmDialog.dismiss();
            }
        });
    }

    private boolean hasBoundSchool() {
        // A school id of -1 means no school is bound.
        return MyApplication.getInstance().getAppModule().getSchoolId() != -1L;
    }

    private void showInquiryDialog(long targetId, InquiryTargetType inquiryTargetType) {
        final InquiryDialogFragment fragment =
                InquiryDialogFragment.newInstance(targetId, inquiryTargetType, isVisitSchool, source, schoolName, isAdviser);
        fragment.show(activity.getSupportFragmentManager(), "询价弹窗");
        // The inquiry dialog cannot be dismissed by back or an outside tap. The showCoachInfo
        // value current at this moment is passed to it after show.
        fragment.setCancelable(false);
        fragment.setShowCoachInfo(showCoachInfo);
    }

    public void setShowCoachInfo(boolean showCoachInfo) {
        this.showCoachInfo = showCoachInfo;
    }


    /**
     * 跳转目标为 关联询价界面：1
     * 跳转目标为 询价界面：2
     */
    public void setTargetInquiryType(int targetInquiryType) {
        this.targetInquiryType = targetInquiryType;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setAdviser(boolean isAdviser) {
        this.isAdviser = isAdviser;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getTargetInquiryType() {
        return targetInquiryType;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getSource() {
        return source;
    }
}
