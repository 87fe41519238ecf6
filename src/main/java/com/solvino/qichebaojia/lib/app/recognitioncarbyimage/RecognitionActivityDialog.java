/*
 * Shows a pop-up for a photo-recognition activity with three parts: the number of users who have
 * claimed it, a go button that opens the activity's action URL, and a close button. The appearance
 * and each button tap are logged through UserBehaviorStatisticsUtils, with this dialog as the stat
 * provider under the stat name returned below.
 */
package com.solvino.qichebaojia.lib.app.recognitioncarbyimage;

import navigation.UrlRouter;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.network.response.GetCarByImageRsp;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;

import java.util.Map;

/**
 * 拍照识车活动Dialog
 */
public class RecognitionActivityDialog extends Dialog implements UserBehaviorStatProviderA {

    public RecognitionActivityDialog(@NonNull Context context, @NonNull final GetCarByImageRsp.ActivityEntity activityEntity) {
        super(context);

        // This must come before setContentView, because Android rejects window features requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mcbd__recognition_activity_dialog);
        if (getWindow() != null) {
            // A null background drops the default dialog window background, so only the layout
            // draws.
            getWindow().setBackgroundDrawable(null);
        }

        View goView = findViewById(R.id.iv_recognition_activity_dialog_go);
        TextView userCountView = (TextView) findViewById(R.id.tv_recognition_activity_dialog_user_count);
        View closeView = findViewById(R.id.iv_recognition_activity_dialog_close);

        // For a count of 120 this reads 已有120人领取.
        userCountView.setText("已有" + activityEntity.getUserCount() + "人领取");

        goView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserBehaviorStatisticsUtils.onEvent(RecognitionActivityDialog.this, "点击去打开");
                UrlRouter.open(activityEntity.getActionUrl());
                dismiss();
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserBehaviorStatisticsUtils.onEvent(RecognitionActivityDialog.this, "点击关闭");
                dismiss();
            }
        });

        // This is logged in the constructor, so it counts creation even if show is never called.
        UserBehaviorStatisticsUtils.onEvent(this, "弹出弹窗");
        // Back presses and outside touches then do nothing; only the two buttons dismiss the
        // dialog.
        setCancelable(false);
    }

    @Override
    public boolean isStatistic() {
        return true;
    }

    @Override
    public Map<String, Object> getStatisticsKeyProperties() {
        return null;
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public String getStatName() {
        return "拍照识车弹窗页";
    }

    @Override
    public Map<String, Object> getProperties() {
        return null;
    }
}
