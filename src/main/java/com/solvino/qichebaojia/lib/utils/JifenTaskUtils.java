/*
 * Keeps a one-time flag per credit task so that each task is reported to JifenManager at most once
 * until the flags are cleared. doAction checks the task's preference flag and, if it is unset,
 * posts the named event one second later. JifenManager reports back through the registered
 * GuidePopupChecker, whose onSuccess maps the returned name to an Action, and callback then sets
 * that flag to true. clearActionFlag resets all six flags so that every task can be reported
 * again.
 */
package com.solvino.qichebaojia.lib.utils;

import android.text.TextUtils;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.jifen.lib.GuidePopupChecker;
import cn.callalin.android.jifen.lib.JifenManager;
import cn.callalin.android.jifen.lib.data.JifenEvent;
import cn.callalin.android.jifen.lib.data.JifenEventResult;

import java.lang.ref.WeakReference;

/**
 * 积分任务上报
 */
public class JifenTaskUtils {
    /**
     * Created eagerly when the class loads, so the constructor's registration with JifenManager
     * runs the first time this class is touched.
     */
    private static JifenTaskUtils instance = new JifenTaskUtils();

    public static JifenTaskUtils getInstance() {
        return instance;
    }

    /**
     * JifenManager is given only a weak reference to this listener; holding it in a field of the
     * static singleton keeps it reachable so that results keep arriving.
     */
    private GuidePopupChecker jifenPostEventListener = new GuidePopupChecker() {
        @Override
        public void onSuccess(JifenEventResult jifenEventResult) {
            LogUtils.d("CreditsMall", "post " + jifenEventResult.getName());

            if (jifenEventResult != null && !TextUtils.isEmpty(jifenEventResult.getName())) {
                // Matching ignores case. Names that belong to no Action, such as the two extra
                // keys registered below, give null and set no flag.
                Action action = Action.valueOfByKey(jifenEventResult.getName());
                if (action != null) {
                    callback(action);
                }
            }
        }

        @Override
        public void onError() {
            LogUtils.d("CreditsMall", "post event error!");
        }
    };

    /**
     * Event keys are registered before the listener is added, and both happen once because only
     * the single instance is ever constructed.
     */
    private JifenTaskUtils() {
        registerEvents();

        JifenManager.getInstance().addListener(new WeakReference<GuidePopupChecker>(jifenPostEventListener));
    }

    private void registerEvents() {
        for (Action action : Action.values()) {
            JifenManager.getInstance().register(action.getKey());
        }

        // Two extra event keys with no matching Action; their success results reach onSuccess but
        // map to no flag.
        JifenManager.getInstance().register("tyqctt");
        JifenManager.getInstance().register("zsqltw");
    }

    /**
     * A null action is ignored. For example, doAction(Favorite) with the favourite flag false
     * names the event "scsccecx" and posts it; once onSuccess sets that flag, later calls post
     * nothing.
     */
    public void doAction(Action action) {
        if (action != null) {
            final JifenEvent jifenEvent = new JifenEvent();

            switch (action) {
                case SubmitOrder:
                    if (!PreferenceUtils.getBoolean(PreferenceUtils.KEY_CREDITS_MALL_SUBMIT_ORDER, false)) {
                        jifenEvent.setEventName(action.getKey());
                    }
                    break;
                case CompareCar:
                    if (!PreferenceUtils.getBoolean(PreferenceUtils.KEY_CREDITS_MALL_COMPARE_CAR, false)) {
                        jifenEvent.setEventName(action.getKey());
                    }
                    break;
                case Favorite:
                    if (!PreferenceUtils.getBoolean(PreferenceUtils.KEY_CREDITS_MALL_FAVORITE, false)) {
                        jifenEvent.setEventName(action.getKey());
                    }
                    break;
                case Share:
                    if (!PreferenceUtils.getBoolean(PreferenceUtils.KEY_CREDITS_MALL_SHARE, false)) {
                        jifenEvent.setEventName(action.getKey());
                    }
                    break;
                case Login:
                    if (!PreferenceUtils.getBoolean(PreferenceUtils.KEY_CREDITS_MALL_LOGIN, false)) {
                        jifenEvent.setEventName(action.getKey());
                    }
                    break;
                case Taste:
                    if (!PreferenceUtils.getBoolean(PreferenceUtils.KEY_CREDITS_MALL_TASTE, false)) {
                        jifenEvent.setEventName(action.getKey());
                    }
                    break;
                default:
                    break;
            }

            // Only an action whose flag was still false got a name in the switch, so a task
            // already reported is not posted again.
            if (!TextUtils.isEmpty(jifenEvent.getEventName())) {
                // The flag is read now, not when the delayed post runs, and it is set only on a
                // success result, so two calls within the same second can both post.
                UiThreadUtils.postDelayed2(new Runnable() {
                    @Override
                    public void run() {
                        JifenManager.getInstance().postEvent(jifenEvent, true);
                    }
                }, 1000L);
            }
        }
    }

    /**
     * Marks the action as reported; within this class, this is the only place the six task flags
     * become true.
     */
    private void callback(Action action) {
        if (action != null) {
            switch (action) {
                case SubmitOrder:
                    PreferenceUtils.putBoolean(PreferenceUtils.KEY_CREDITS_MALL_SUBMIT_ORDER, true);
                    break;
                case CompareCar:
                    PreferenceUtils.putBoolean(PreferenceUtils.KEY_CREDITS_MALL_COMPARE_CAR, true);
                    break;
                case Favorite:
                    PreferenceUtils.putBoolean(PreferenceUtils.KEY_CREDITS_MALL_FAVORITE, true);
                    break;
                case Share:
                    PreferenceUtils.putBoolean(PreferenceUtils.KEY_CREDITS_MALL_SHARE, true);
                    break;
                case Login:
                    PreferenceUtils.putBoolean(PreferenceUtils.KEY_CREDITS_MALL_LOGIN, true);
                    break;
                case Taste:
                    PreferenceUtils.putBoolean(PreferenceUtils.KEY_CREDITS_MALL_TASTE, true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Resets every task flag so that the next doAction for each task posts again.
     */
    public void clearActionFlag() {
        PreferenceUtils.putBoolean(PreferenceUtils.KEY_CREDITS_MALL_SUBMIT_ORDER, false);
        PreferenceUtils.putBoolean(PreferenceUtils.KEY_CREDITS_MALL_COMPARE_CAR, false);
        PreferenceUtils.putBoolean(PreferenceUtils.KEY_CREDITS_MALL_FAVORITE, false);
        PreferenceUtils.putBoolean(PreferenceUtils.KEY_CREDITS_MALL_SHARE, false);
        PreferenceUtils.putBoolean(PreferenceUtils.KEY_CREDITS_MALL_LOGIN, false);
        PreferenceUtils.putBoolean(PreferenceUtils.KEY_CREDITS_MALL_TASTE, false);
    }

    /**
     * Pairs each task with the event key sent to JifenManager and matched against result names.
     */
    public enum Action {
        SubmitOrder("scxdj"),
        CompareCar("scdbcx"),
        Favorite("scsccecx"),
        Share("fxmcbdghy"),
        Login("dlkhdmcbd"),
        Taste("tymcbd0");

        private String key;

        Action(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }

        /**
         * Searches linearly and ignores case. A null or unknown key returns null instead of
         * throwing as Enum.valueOf would; for example, "SCXDJ" returns SubmitOrder.
         */
        public static Action valueOfByKey(String key) {
            Action[] actions = Action.values();

            if (actions != null && actions.length > 0) {
                for (Action action : actions) {
                    if (action.key != null && key != null && action.key.equalsIgnoreCase(key)) {
                        return action;
                    }
                }
            }

            return null;
        }
    }
}
