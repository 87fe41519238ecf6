package cn.callalin.android.jifen.lib;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.config.CallalinConfig;

/**
 * 签到: 查询今天是否已签到, 以及签到弹窗按状态显示的提示语
 */
public class SignInManager {

    /** 未登录或查询失败 */
    private static final int STATUS_UNKNOWN = 0;

    private static final SignInManager INSTANCE = new SignInManager();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final SparseArray<List<String>> tips = new SparseArray<>();
    private volatile long signInScore;

    private SignInManager() {
    }

    public static SignInManager getInstance() {
        return INSTANCE;
    }

    /**
     * 在后台查询签到状态; 未登录时直接回调 STATUS_UNKNOWN
     */
    public static void querySignInStatus(final SignInStatusListener listener) {
        if (!AccountManager.getInstance().isLogin()) {
            deliver(listener, STATUS_UNKNOWN);
            return;
        }
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                int status = STATUS_UNKNOWN;
                try {
                    JifenApi.SignInStatus result = new JifenApi().getSignInStatus();
                    if (result != null) {
                        status = result.getStatus();
                        INSTANCE.signInScore = result.getScore();
                    }
                } catch (Exception ignored) {
                    // A failed query reports STATUS_UNKNOWN.
                }
                deliver(listener, status);
            }
        });
    }

    private static void deliver(final SignInStatusListener listener, final int status) {
        if (listener != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.onQuerySignInStatus(status);
                }
            });
        }
    }

    /** 上次查询得到的签到积分 */
    public long getSignInScore() {
        return signInScore;
    }

    /**
     * 为某个签到状态加一条提示语
     */
    public synchronized void addTip(int status, String tip) {
        List<String> list = tips.get(status);
        if (list == null) {
            list = new ArrayList<>();
            tips.put(status, list);
        }
        list.add(tip);
    }
}
