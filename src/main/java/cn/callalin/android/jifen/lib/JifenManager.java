package cn.callalin.android.jifen.lib;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.jifen.lib.data.JifenEvent;
import cn.callalin.android.jifen.lib.data.JifenEventResult;

/**
 * 积分: 已登录用户完成登记过的事件时上报积分服务, 结果通知监听器
 */
public class JifenManager {

    private static final JifenManager INSTANCE = new JifenManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Set<String> eventNames = new HashSet<>();
    private final Set<String> taskNames = new HashSet<>();
    private final List<WeakReference<GuidePopupChecker>> listeners = new ArrayList<>();
    private volatile boolean enabled = true;
    private volatile boolean signInDialogEnabled = true;

    private JifenManager() {
    }

    public static JifenManager getInstance() {
        return INSTANCE;
    }

    /** 登记一个可上报的事件 */
    public synchronized void register(String eventName) {
        eventNames.add(eventName);
    }

    public synchronized void setEventNames(Collection<String> names) {
        eventNames.addAll(names);
    }

    /** 任务中心可显示的任务 */
    public synchronized void setTaskCodes(Collection<String> codes) {
        taskNames.clear();
        taskNames.addAll(codes);
    }

    public synchronized Set<String> getSupportedTaskNames() {
        return new HashSet<>(taskNames);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** 是否允许弹出签到框 */
    public void setSignInDialogEnabled(boolean enabled) {
        this.signInDialogEnabled = enabled;
    }

    public synchronized void addListener(WeakReference<GuidePopupChecker> listener) {
        listeners.add(listener);
    }

    public void postEvent(JifenEvent event) {
        postEvent(event, false);
    }

    /**
     * 上报事件; 未启用、未登录或事件未登记时不上报
     *
     * @param showTips 获得积分时是否提示
     */
    public void postEvent(final JifenEvent event, final boolean showTips) {
        final String name = event == null ? null : event.getEventName();
        synchronized (this) {
            if (!enabled || name == null || !eventNames.contains(name)) {
                return;
            }
        }
        if (!AccountManager.getInstance().isLogin()) {
            return;
        }
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                JifenEventResult result = null;
                try {
                    result = new JifenApi().postEvent(name);
                } catch (Exception ignored) {
                    // Reported to the listeners as an error below.
                }
                notifyListeners(result, showTips);
            }
        });
    }

    private void notifyListeners(final JifenEventResult result, final boolean showTips) {
        final List<GuidePopupChecker> live = new ArrayList<>();
        synchronized (this) {
            Iterator<WeakReference<GuidePopupChecker>> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                GuidePopupChecker listener = iterator.next().get();
                if (listener == null) {
                    iterator.remove();
                } else {
                    live.add(listener);
                }
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (result != null && showTips && result.getScore() > 0) {
                    Toast.makeText(CallalinConfig.getContext(), "积分 +" + result.getScore(), Toast.LENGTH_SHORT).show();
                }
                for (GuidePopupChecker listener : live) {
                    if (result == null) {
                        listener.onError();
                    } else {
                        listener.onSuccess(result);
                    }
                }
            }
        });
    }
}
