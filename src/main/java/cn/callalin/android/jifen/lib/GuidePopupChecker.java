package cn.callalin.android.jifen.lib;

import cn.callalin.android.jifen.lib.data.JifenEventResult;

/**
 * 积分事件上报的结果回调, 在主线程调用
 */
public interface GuidePopupChecker {

    void onSuccess(JifenEventResult result);

    void onError();
}
