package com.solvino.qichebaojia.lib.utils;

import cn.callalin.android.core.utils.UiThreadUtils;

import app.constant.ShareListenerAdapter;
import shareresult.ShareResult;

/**
 * 分享结果提示，分享成功后上报积分任务
 */
public class DefaultShareCallback extends ShareListenerAdapter {
    @Override
    public void onComplete(ShareResult result) {
        super.onComplete(result);
        UiThreadUtils.toast("分享成功");
        JifenTaskUtils.getInstance().doAction(JifenTaskUtils.Action.Share);
    }

    @Override
    public void onError(ShareResult result, int code, Throwable error) {
        super.onError(result, code, error);
        UiThreadUtils.toast("分享失败");
    }
}
