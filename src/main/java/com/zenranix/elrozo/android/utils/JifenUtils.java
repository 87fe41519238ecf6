/*
 * Connects the app to the JifenManager library. setupJifen initialises PaymentHelper, registers a
 * fixed list of event keys and then enables the manager. After that, postEvent and
 * postEventWithFlag wrap a key in a JifenEvent and hand it to the same JifenManager singleton.
 * addSignInTips separately queues sign-in tips on SignInManager.
 */
package com.zenranix.elrozo.android.utils;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.jifen.lib.JifenManager;
import cn.callalin.android.jifen.lib.data.JifenEvent;
import cn.callalin.android.jifen.lib.SignInManager;

import payment.PaymentHelper;

import java.util.ArrayList;
import java.util.List;

public class JifenUtils {
    /**
     * The keys are registered with setEventNames before setEnabled(true), so the manager is never
     * enabled without its event names set.
     */
    public static void setupJifen() {
        PaymentHelper.init();
        JifenManager.getInstance().setEventNames(getEventKeys());
        JifenManager.getInstance().setEnabled(true);
    }

    /**
     * Each call builds a new list holding the nine keys that setupJifen registers.
     */
    private static List<String> getEventKeys() {
        List<String> keys = new ArrayList<>();
        keys.add("jkxckmyphbpk");
        keys.add("jkxckmsphbpk");
        keys.add("dlkhdjkbd0");
        keys.add("tymcbd0");
        keys.add("tyqctt");
        keys.add("yd3pzx");
        keys.add("fx3pzx");
        keys.add("qdjkbd");
        keys.add("zsqltw");
        return keys;
    }

    /**
     * Always posts with showTips set to true.
     */
    public static void postEvent(String key) {
        postEventWithFlag(key, true);
    }

    public static void postEventWithFlag(String key, boolean showTips) {
        JifenEvent event = new JifenEvent();
        event.setEventName(key);
        JifenManager.getInstance().postEvent(event, showTips);
    }

    public static void addSignInTips() {
        // Tips are added on a worker thread via CallalinConfig.execute, not on the caller's thread.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                SignInManager.getInstance().addTip(0, "坚持签到21天帮你实现一个愿望, 快来签到吧~");
                SignInManager.getInstance().addTip(0, "签到做题, 考试通过率更高哦~");
                SignInManager.getInstance().addTip(0, "校长说了, 想要通过考试, 还得坚持签到做题~");

                // The score is doubled before it is shown. For example, a score of 5 appears as 10
                // in the tips added under 4 and 6. A score of zero or less falls back to text
                // without a number.
                long baseSignInScore = SignInManager.getInstance().getSignInScore();
                if (baseSignInScore > 0) {
                    baseSignInScore *= 2;
                    SignInManager.getInstance().addTip(4, "今日签到获双倍奖励" + (baseSignInScore) + "金币, 攒金币换取超级大礼哦~");
                    SignInManager.getInstance().addTip(6, "今日签到获双倍奖励" + (baseSignInScore) + "金币, 攒金币换取超级大礼哦~");
                } else {
                    SignInManager.getInstance().addTip(4, "今日签到获双倍奖励, 攒金币换取超级大礼哦~");
                    SignInManager.getInstance().addTip(6, "今日签到获双倍奖励, 攒金币换取超级大礼哦~");
                }
            }
        });
    }
}
