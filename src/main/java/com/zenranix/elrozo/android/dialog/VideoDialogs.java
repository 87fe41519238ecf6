/*
 * Supplies preset dialog settings for video deletion, video update, non-Wi-Fi download, audit
 * mismatch and coin shortage prompts, each built through CommonDialog.CommonDialogBuilder. Each
 * factory wires its cancel-style button to dismiss the dialog passed in. Where a listener is
 * taken, it goes on the other button, and that listener must dismiss the dialog itself if needed.
 */
package com.zenranix.elrozo.android.dialog;

import android.view.View;

import com.zenranix.elrozo.android.R;

public class VideoDialogs {

    /**
     * The dialog reference is captured now and used only when the left button is clicked. It must
     * therefore be the instance these settings are applied to.
     */
    public static CommonDialog.CommonDialogBuilder createDeleteVideoBuilder(final CommonDialog dialog, View.OnClickListener listener) {
        return new CommonDialog.CommonDialogBuilder()
                .setMessage("您确定要删除此视频吗？")
                .setLeftText("取消")
                .setRightText("确定")
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .setRightClickListener(listener)
                .build();
    }

    /**
     * Same layout as the delete prompt: left cancels by dismissing, right runs the caller's
     * listener.
     */
    public static CommonDialog.CommonDialogBuilder createUpdateVideoBuilder(final CommonDialog dialog, View.OnClickListener listener) {
        return new CommonDialog.CommonDialogBuilder()
                .setMessage("更新后，已下载的旧版本的视频将会被新版本的视频覆盖。")
                .setLeftText("取消更新")
                .setRightText("确认更新")
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .setRightClickListener(listener)
                .build();
    }

    /**
     * The button roles are swapped here compared with the other factories. The left button
     * continues the download through the listener, and the right one dismisses.
     */
    public static CommonDialog.CommonDialogBuilder createNonWifiDownloadBuilder(final CommonDialog dialog, View.OnClickListener listener) {
        return new CommonDialog.CommonDialogBuilder()
                .setTitle("提示")
                .setMessage("您当前使用的是非Wifi网络，下载此视频可能会耗费较多流量。")
                .setLeftText("继续下载")
                .setRightText("取消下载")
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .setLeftClickListener(listener)
                .build();
    }

    /**
     * Only one acknowledgement button is shown, because the right button is hidden. No caller
     * listener is taken, so the only action is dismissing.
     */
    public static CommonDialog.CommonDialogBuilder createAuditMismatchBuilder(final CommonDialog dialog) {
        return new CommonDialog.CommonDialogBuilder()
                .setTitle("提示")
                .setMessage("您所查看的审核结果与当前所选车型或科目不一致，如您想重新提交审核，请切换到您所申请的车型与科目。")
                .setLeftText("知道了")
                .setHideRightButton(true)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }).build();
    }

    /**
     * Unlike the other prompts, this one adds a drawable above the message. The right button leads
     * to the caller's action, and the left one dismisses.
     */
    public static CommonDialog.CommonDialogBuilder createCoinShortageBuilder(final CommonDialog dialog, View.OnClickListener listener) {
        return new CommonDialog.CommonDialogBuilder()
                .setImageId(R.drawable.spurt_ic_dialog_get_coin)
                .setMessage("金币不足,快去赚金币吧!")
                .setLeftText("一会再说")
                .setRightText("现在去赚")
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .setRightClickListener(listener)
                .build();
    }
}
